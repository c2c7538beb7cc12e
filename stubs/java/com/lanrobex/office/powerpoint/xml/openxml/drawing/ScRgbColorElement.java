// Stand-in for the renderer's missing scRGB colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class ScRgbColorElement {
    public int red, green, blue;
}
