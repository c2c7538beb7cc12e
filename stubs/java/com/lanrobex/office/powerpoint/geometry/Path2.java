// Stand-in for the renderer's missing geometry path: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
import java.util.List;
public class Path2 {
    public void add(PathElement element) {}
    public void setExtrusionOk(boolean ok) {}
    public void setStroke(boolean stroke) {}
    public void setStroked(boolean stroked) {}
    public void setShadeMode(ShadeMode mode) {}
    public List<?> getElements() { return null; }
    public Double getWidth() { return null; }
    public Double getHeight() { return null; }
    public ShadeMode getShadeMode() { return null; }
    public boolean isStroked() { return false; }
}
