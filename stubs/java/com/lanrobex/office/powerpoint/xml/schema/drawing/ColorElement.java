// Stand-in for the renderer's missing colour element with its colour kinds: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import com.lanrobex.office.powerpoint.xml.drawing.types.HexColor;
import com.lanrobex.office.powerpoint.xml.drawing.types.RgbColor;
public class ColorElement {
    public HslColor hslColor;
    public PresetColor presetColor;
    public SchemeColor schemeColor;
    public ScRgbColor scRgbColor;
    public SrgbColor srgbColor;
    public SystemColor systemColor;
    public HexColor hexColor;
    public RgbColor rgbColor;
}
