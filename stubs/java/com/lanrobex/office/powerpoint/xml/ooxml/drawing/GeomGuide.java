// Stand-in for the renderer's missing GeomGuide (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class GeomGuide {
    public Object name;
    public String formula;
}
