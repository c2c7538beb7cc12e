// Stand-in for the renderer's missing table model: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document.elements;
public class TableModel {
    public Object getTable() { return null; }
    public Object getCellTree() { return null; }
    public Object getContentTree() { return null; }
    public Object getRowTree() { return null; }
    public Object getSpanTree() { return null; }
    public Object getParagraphTree() { return null; }
}
