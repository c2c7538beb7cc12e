// Stand-in for the renderer's missing colour choice element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class ColorChoiceElement {
    public ScRgbColorElement scRgb;
    public SrgbColorElement srgb;
    public HslColorElement hsl;
    public SystemColorElement system;
    public SchemeColorElement scheme;
    public PresetColorElement preset;
}
