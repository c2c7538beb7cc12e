// Stand-in for the renderer's missing HSL colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class HslColorElement {
    public int hue, saturation, luminance;
}
