// Stand-in for the renderer's missing PresetGeometry (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class PresetGeometry {
    public GeomGuideList adjustValueList;
    public Object preset;
}
