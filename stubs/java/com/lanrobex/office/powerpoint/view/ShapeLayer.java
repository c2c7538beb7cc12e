// Stand-in for the renderer's missing layer of shape views of one sheet: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view;
import android.graphics.Canvas;
import com.lanrobex.office.powerpoint.document.shapes.ShapeTree;
import com.lanrobex.office.powerpoint.theme.image.Sheet;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
public class ShapeLayer {
    public ShapeLayer(GraphicsContext context, Sheet sheet, ShapeTree shapes) {}
    public GraphicsContext getGraphicsContext() { return null; }
    public Sheet getSheet() { return null; }
    public void addShape(BaseView view) {}
    public void draw(Canvas canvas) {}
    public void refresh() {}
}
