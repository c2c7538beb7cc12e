// Stand-in for the renderer's missing common base of slide, layout and master (named after ShapeLayer.getSheet): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.image;
import com.lanrobex.office.powerpoint.document.shapes.Background;
import com.lanrobex.office.powerpoint.document.shapes.ShapeTree;
import com.lanrobex.office.powerpoint.model.ColorMap;
public class Sheet {
    public Sheet getParent() { return null; }
    public ShapeTree getShapeTree() { return null; }
    public Background getBackground() { return null; }
    public ColorMap getColorMap() { return null; }
    public boolean isShowMasterShapes() { return false; }
}
