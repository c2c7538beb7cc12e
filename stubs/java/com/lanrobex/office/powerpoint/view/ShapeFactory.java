// Stand-in for the renderer's missing shape view factory: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view;
import com.lanrobex.office.powerpoint.document.shapes.ShapeElement;
import com.lanrobex.office.powerpoint.theme.image.Sheet;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
public class ShapeFactory {
    public static BaseView createView(GraphicsContext context, Sheet sheet, ShapeElement shape, ShapeLayer layer) { return null; }
}
