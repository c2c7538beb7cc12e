// Stand-in for the renderer's missing shape model: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document.elements;
import com.lanrobex.office.powerpoint.format.Color2;
import com.lanrobex.office.powerpoint.format.FillProperties;
import com.lanrobex.office.powerpoint.format.LineTailProperties;
import com.lanrobex.office.powerpoint.geometry.GeometryHolder;
public class ShapeModel {
    public GeometryHolder getGeometry() { return null; }
    public FillProperties getFill() { return null; }
    public FillProperties getDefaultFill(Object styles) { return null; }
    public LineTailProperties getLine() { return null; }
    public LineTailProperties getDefaultLine(Object styles) { return null; }
    public Color2 getStyleColor() { return null; }
    public Color2 getEffects() { return null; }
}
