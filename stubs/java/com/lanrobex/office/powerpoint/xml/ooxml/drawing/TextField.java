// Stand-in for the renderer's missing TextField (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
public class TextField extends XmlElement {
    public RunProperties runProperties;
    public ParagraphProperties paragraphProperties;
    public TextValue text;
}
