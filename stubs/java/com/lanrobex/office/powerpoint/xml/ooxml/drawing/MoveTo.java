// Stand-in for the renderer's missing MoveTo (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
public class MoveTo extends XmlElement {
    public AdjPoint point;
}
