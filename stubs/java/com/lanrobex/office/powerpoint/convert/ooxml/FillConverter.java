// Stand-in for the renderer's missing OOXML fill converter: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.convert.ooxml;
import com.lanrobex.office.powerpoint.model.FillProperties;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ColorChoiceElement;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.GradientFill;
public class FillConverter {
    public static int getAlpha(ColorChoiceElement color) { return 0; }
    public static FillProperties toLinearGradient(GradientFill fill) { return null; }
    public static FillProperties toPathGradient(GradientFill fill) { return null; }
}
