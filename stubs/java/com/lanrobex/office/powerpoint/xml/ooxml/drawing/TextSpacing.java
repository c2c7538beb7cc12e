// Stand-in for the renderer's missing TextSpacing (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class TextSpacing {
    public TextSpacingPercent percent;
    public TextSpacingPoint points;
}
