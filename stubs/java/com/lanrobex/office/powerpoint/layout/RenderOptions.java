// Stand-in for the renderer's missing table layout options: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.layout;
import com.lanrobex.office.powerpoint.document.elements.TableCellModel;
import com.lanrobex.office.powerpoint.format.model.CellStyle;
import com.lanrobex.office.powerpoint.format.model.TableLayout2;
import com.lanrobex.office.powerpoint.format.model.TableTree;
import com.lanrobex.office.powerpoint.model.ColorMap;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.tree.TableBox;
public class RenderOptions {
    public void setGraphicsContext(GraphicsContext context) {}
    public void setWidth(int width) {}
    public void setScaleX(double scale) {}
    public void setScaleY(double scale) {}
    public void setModel(TableCellModel model) {}
    public void layout(TableBox box, ColorMap theme, CellStyle style, TableTree tree, TableLayout2 layout) {}
}
