// Stand-in for the renderer's missing image source (BitmapCache reads the format as getType, ImageFile implements getFormat): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme;
public interface ImageSource2 {
    ImageFormat getFormat();
    default ImageFormat getType() { return getFormat(); }
}
