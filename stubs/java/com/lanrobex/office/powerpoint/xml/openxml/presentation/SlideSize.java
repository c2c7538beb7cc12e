// Stand-in for the renderer's missing SlideSize (xml.openxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.presentation;
public class SlideSize {
    public int width;
    public int height;
    public Object type;
}
