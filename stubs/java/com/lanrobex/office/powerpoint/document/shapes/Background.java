// Stand-in for the renderer's missing sheet background: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document.shapes;
import com.lanrobex.office.powerpoint.model.Color2;
import com.lanrobex.office.powerpoint.model.ColorMap;
import com.lanrobex.office.powerpoint.model.FillProperties;
public class Background {
    public Color2 getColor() { return null; }
    public FillProperties getFill(ColorMap theme) { return null; }
}
