// Stand-in for the renderer's missing base of the preset geometries (each override name the presets use is declared): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.geometry;
import com.lanrobex.office.powerpoint.theme.IntRect;
import java.util.List;
public class ShapeGeometry {
    protected double width;
    protected double height;
    public void resize(double width, double height) {}
    public double getWidth() { return width; }
    public double getHeight() { return height; }
    public void updateGuides() {}
    public void calculateGuides() {}
    public void computeGuides() {}
    public IntRect getTextRect() { return null; }
    public IntRect getBounds() { return null; }
    public List getPaths() { return null; }
    public List getPathList() { return null; }
}
