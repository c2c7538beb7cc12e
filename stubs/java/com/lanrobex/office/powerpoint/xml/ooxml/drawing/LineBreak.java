// Stand-in for the renderer's missing LineBreak (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
public class LineBreak extends XmlElement {
    public RunProperties runProperties;
}
