// Stand-in for the renderer's missing stroke model of a shape: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.model;
import com.lanrobex.office.powerpoint.format.DashStyle;
import com.lanrobex.office.powerpoint.format.FillProperties;
import com.lanrobex.office.powerpoint.format.LineTailProperties;
public class StrokeModel {
    public StrokeModel(LineTailProperties line) {}
    public void merge(StrokeModel other) {}
    public StrokeModel reset() { return this; }
    public FillProperties getFill() { return null; }
    public LineCap getCap() { return null; }
    public LineJoin getJoin() { return null; }
    public int getMiterLimit() { return 0; }
    public int getWidth() { return 0; }
    public DashStyle getDash() { return null; }
}
