// Stand-in for the renderer's missing TextRun (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
public class TextRun extends XmlElement {
    public TextValue text;
    public RunProperties properties;
}
