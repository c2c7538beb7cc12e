// Stand-in for the renderer's missing GradientPaintBuilder (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class GradientPaintBuilder {
    public void addPosition(int value) {}
    public LinearGradientFill build() { return null; }
    public void setAngle(AngleValue angleValue) {}
    public void setTileMode(Object value) {}
    public void addColor(Object value) {}
    public void setScaled(BoolProperty boolProperty) {}
}
