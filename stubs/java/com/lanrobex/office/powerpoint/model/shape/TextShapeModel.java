// Stand-in for the renderer's missing TextShapeModel (model.shape): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
import com.lanrobex.office.powerpoint.property.BodyPropertySet;
public class TextShapeModel extends ShapeModel {
    public BodyPropertySet getBodyProperties() { return null; }
    public BodyPropertySet getListStyle() { return null; }
    public StringBuilder getText() { return null; }
    public RangeList getCharacterRuns() { return null; }
    public RangeList getParagraphs() { return null; }
}
