/*
 * Draws a table model. The constructor builds a table tree and its layout once from the model's
 * table, images and styles. Each draw lays the table out into a fresh TableBox through
 * RenderOptions and paints that box with TableCellPainter. Each draw also logs the model's cell,
 * content, row, span and paragraph trees and the laid-out box at error level.
 */
package com.lanrobex.office.powerpoint.view;

import android.graphics.Canvas;
import android.util.Log;

import com.lanrobex.office.powerpoint.theme.image.RenderContext;
import com.lanrobex.office.powerpoint.document.elements.TableCellModel;
import com.lanrobex.office.powerpoint.document.elements.TableModel;
import com.lanrobex.office.powerpoint.format.CellStyles;
import com.lanrobex.office.powerpoint.format.model.CellStyle;
import com.lanrobex.office.powerpoint.format.model.TableLayout2;
import com.lanrobex.office.powerpoint.format.model.TableTree;
import com.lanrobex.office.powerpoint.layout.RenderOptions;
import com.lanrobex.office.powerpoint.view.tree.TableBox;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.painter.TableCellPainter;

public final class TableView extends BaseView {

	private TableTree tableTree;
	private TableLayout2 tableLayout;
	private CellStyle cellStyle;

	public TableView(GraphicsContext graphicsContext, RenderContext renderContext, TableModel table,
			ViewState viewState) {
		super(graphicsContext, renderContext, table, viewState);
		// The tree and layout are built once here and reused by every draw; the cell style is
		// always the default.
		tableTree = new TableTree(table.getTable());
		tableLayout = tableTree.createLayout(renderContext.getImages(), renderContext.getStyles());
		cellStyle = CellStyles.DEFAULT;
	}

	@Override
	public final void draw(Canvas canvas) {
		super.draw(canvas);
		Log.e("table cell tree",((TableModel) getModel()).getCellTree().toString());
		Log.e("table content tree",((TableModel) getModel()).getContentTree().toString());
		Log.e("table row tree",((TableModel) getModel()).getRowTree().toString());
		Log.e("span tree:",((TableModel) getModel()).getSpanTree().toString());
		Log.e("paragraph tree",((TableModel) getModel()).getParagraphTree().toString());
        RenderOptions options = new RenderOptions();
        options.setGraphicsContext(this.getGraphicsContext());
        // The layout width is the view width times its horizontal scale, truncated to int.
        options.setWidth((int) (this.getWidth() * this.getScaleX()));
        options.setScaleX(this.getScaleX());
        options.setScaleY(this.getScaleY());
		options.setModel(((TableCellModel) getModel()));
		TableBox box = new TableBox();
		// Fills the new box from the theme, cell style, tree and layout; a new box is built on
		// every draw.
		options.layout(box, getRenderContext().getTheme(), cellStyle, tableTree, tableLayout);
		Log.e("table box wrapped","table box wrapped");
		Log.e("table box", box.toString());
		TableCellPainter painter = new TableCellPainter(null,getGraphicsContext(),null,
				(TableCellModel) getModel(),getRenderContext().getTheme(), cellStyle);
		painter.paint(box, canvas, tableTree, tableLayout);
	}

}
