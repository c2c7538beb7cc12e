// Stand-in for the renderer's missing table cell painter: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view.painter;
import android.graphics.Canvas;
import com.lanrobex.office.powerpoint.document.elements.TableCellModel;
import com.lanrobex.office.powerpoint.format.model.CellStyle;
import com.lanrobex.office.powerpoint.format.model.TableLayout2;
import com.lanrobex.office.powerpoint.format.model.TableTree;
import com.lanrobex.office.powerpoint.model.ColorMap;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
public class TableCellPainter {
    public TableCellPainter(Object parent, GraphicsContext context, Object text, TableCellModel model, ColorMap theme, CellStyle style) {}
    public void paint(com.lanrobex.office.powerpoint.view.tree.TableBox box, Canvas canvas, TableTree tree, TableLayout2 layout) {}
}
