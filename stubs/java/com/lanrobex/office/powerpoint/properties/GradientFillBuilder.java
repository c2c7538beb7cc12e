// Stand-in for the renderer's missing GradientFillBuilder (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class GradientFillBuilder {
    public void addPosition(int value) {}
    public PathGradientFill build() { return null; }
    public void setFillLeft(Object value) {}
    public void setFillTop(Object value) {}
    public void setFillRight(Object value) {}
    public void setFillBottom(Object value) {}
    public void setPathType(Object value) {}
    public void setTileMode(Object value) {}
    public void addColor(Object value) {}
}
