// Stand-in for the renderer's missing GradientFillBuilder (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.graphics.Color2;
public class GradientFillBuilder {
    public GradientFill build() { return null; }
    public void addPosition(Object value) {}
    public void setWrap(Object value) {}
    public void setAngle(Object value) {}
    public void setScaled(Object value) {}
    public void addColor(Color2 color2) {}
}
