// Stand-in for the renderer's missing table model: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
public class TableModel extends ShapeModel {
    public StringBuilder getText() { return null; }
    public RangeList getCharacterRuns() { return null; }
    public RangeList getParagraphs() { return null; }
    public RangeList getCells() { return null; }
    public RangeList getRows() { return null; }
}
