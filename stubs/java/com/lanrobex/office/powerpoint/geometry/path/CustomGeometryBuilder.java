// Stand-in for the renderer's missing CustomGeometryBuilder (geometry.path): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry.path;
public class CustomGeometryBuilder {
    public void startPath() {}
    public void closePath() {}
    public CustomGeometryDefinition build() { return null; }
    public void setWidth(Object value) {}
    public void setHeight(Object value) {}
    public void setStroke(Object value) {}
    public void setExtrusionOk(Object value) {}
    public void addAdjustValue(Object name, Object formula) {}
    public void addGuide(Object name, Object formula) {}
    public void setFillMode(Object value) {}
    public void arcTo(Object widthRadius, Object heightRadius, Object startAngle, Object swingAngle) {}
    public void quadBezierTo(Object x1, Object y1, Object x, Object y) {}
    public void cubicBezierTo(Object x1, Object y1, Object x2, Object y2, Object x, Object y) {}
    public void moveTo(Object x, Object y) {}
    public void lineTo(Object x, Object y) {}
    public void setTextRect(Object left, Object top, Object right, Object bottom) {}
}
