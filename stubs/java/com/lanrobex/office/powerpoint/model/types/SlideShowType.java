// Stand-in for the renderer's missing SlideShowType (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum SlideShowType {
    Present, Browse, Kiosk;
}
