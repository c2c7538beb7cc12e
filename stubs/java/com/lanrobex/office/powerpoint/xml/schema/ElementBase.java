// Stand-in for the renderer's missing ElementBase (xml.schema): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema;
import org.xml.sax.Attributes;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
public class ElementBase extends XmlElement {
    public void parseAttributes(Attributes attributes) {}
    public ElementBase createChild(String text) { return null; }
}
