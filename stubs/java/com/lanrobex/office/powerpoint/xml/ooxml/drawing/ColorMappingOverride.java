// Stand-in for the renderer's missing ColorMappingOverride (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class ColorMappingOverride {
    public Object masterMapping;
    public OverrideMapping overrideMapping;
}
