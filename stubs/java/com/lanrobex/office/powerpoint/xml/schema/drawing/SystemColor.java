// Stand-in for the renderer's missing system colour: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import com.lanrobex.office.powerpoint.xml.drawing.types.AlphaValue;
import java.util.List;
public class SystemColor {
    public byte[] lastColor;
    public List<AlphaValue> alphas;
    public List<ColorTransformElement> transforms;
}
