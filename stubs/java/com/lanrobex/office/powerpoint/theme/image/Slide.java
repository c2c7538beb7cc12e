// Stand-in for the renderer's missing slide: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.image;
public class Slide extends Sheet {
    public SlideLayout getLayout() { return null; }
}
