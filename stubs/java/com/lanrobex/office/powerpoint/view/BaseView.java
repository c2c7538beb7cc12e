// Stand-in for the renderer's missing base of the shape views: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view;
import android.graphics.Canvas;
import com.lanrobex.office.powerpoint.document.elements.ShapeModel;
import com.lanrobex.office.powerpoint.document.elements.TableModel;
import com.lanrobex.office.powerpoint.theme.image.RenderContext;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
public class BaseView {
    public BaseView(GraphicsContext context, RenderContext renderContext, ShapeModel model, ViewState state) {}
    public BaseView(GraphicsContext context, RenderContext renderContext, TableModel model, ViewState state) {}
    public Object getModel() { return null; }
    public RenderContext getRenderContext() { return null; }
    public GraphicsContext getGraphicsContext() { return null; }
    public double getWidth() { return 0; }
    public double getHeight() { return 0; }
    public double getScaleX() { return 1; }
    public double getScaleY() { return 1; }
    public void setBaseView(BaseView base) {}
    public void prepare() {}
    public void draw(Canvas canvas) {}
    public void assign(BaseView another) {}
    public void invalidate() {}
}
