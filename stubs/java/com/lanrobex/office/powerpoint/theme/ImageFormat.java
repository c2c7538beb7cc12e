// Stand-in for the renderer's missing ImageFormat (theme): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme;
public enum ImageFormat {
    JPG, PNG, EMF, WMF, BMP, DIB, GIF, TIFF, PICT, UNKNOW;
}
