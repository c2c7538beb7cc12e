// Stand-in for the renderer's missing SlideSize (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum SlideSize {
    SCREEN, LETTER, A4, THIRTY_FIVE_MM, OVERHEAD, BANNER, CUSTOM;
}
