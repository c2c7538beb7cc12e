// Stand-in for the renderer's missing ColorListElement (xml.openxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
import java.util.List;
public class ColorListElement {
    public List scRgbColors;
    public List srgbColors;
    public List hslColors;
    public List systemColors;
    public List schemeColors;
    public List presetColors;
}
