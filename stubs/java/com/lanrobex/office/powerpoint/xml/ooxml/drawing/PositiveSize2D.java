// Stand-in for the renderer's missing PositiveSize2D (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class PositiveSize2D {
    public long cx;
    public long cy;
}
