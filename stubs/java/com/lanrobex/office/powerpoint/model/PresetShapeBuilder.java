// Stand-in for the renderer's missing PresetShapeBuilder (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.graphics.Color2;
public class PresetShapeBuilder {
    public PresetShape build() { return null; }
    public void addPosition(Object value) {}
    public void setWrap(Object value) {}
    public void setLeft(Percentage left) {}
    public void setRight(Percentage right) {}
    public void setTop(Percentage top) {}
    public void setBottom(Percentage bottom) {}
    public void setPath(Object value) {}
    public void addColor(Color2 color) {}
}
