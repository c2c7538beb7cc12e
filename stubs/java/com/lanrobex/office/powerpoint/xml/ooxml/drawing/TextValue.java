// Stand-in for the renderer's missing TextValue (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class TextValue {
    public String value;
}
