// Stand-in for the renderer's missing TextSpacingPoint (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class TextSpacingPoint {
    public int value;
}
