// Stand-in for the renderer's missing TextSpacingPercent (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class TextSpacingPercent {
    public int value;
}
