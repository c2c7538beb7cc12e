// Stand-in for the renderer's missing PathBuilder (geometry.path): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry.path;
import com.lanrobex.office.powerpoint.geometry.PathFillMode;
public class PathBuilder {
    public void startPath() {}
    public void setFillMode(PathFillMode pathFillMode) {}
    public void setStroke(boolean flag) {}
    public void setWidth(double value) {}
    public void setHeight(double value) {}
    public void close() {}
    public GeometryPath build() { return null; }
    public void lineTo(PathPoint pathPoint1, PathPoint pathPoint2) {}
    public void moveTo(PathPoint pathPoint1, PathPoint pathPoint2) {}
    public void quadTo(PathPoint pathPoint1, PathPoint pathPoint2, PathPoint pathPoint3, PathPoint pathPoint4) {}
    public void cubicTo(PathPoint pathPoint1, PathPoint pathPoint2, PathPoint pathPoint3, PathPoint pathPoint4, PathPoint pathPoint5, PathPoint pathPoint6) {}
}
