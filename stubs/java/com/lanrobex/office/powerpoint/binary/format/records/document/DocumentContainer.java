// Stand-in for the renderer's missing DocumentContainer (binary.format.records.document): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.document;
import com.lanrobex.office.powerpoint.binary.format.records.document.lists.SlideListContainer;
import com.lanrobex.office.powerpoint.binary.format.records.base.Record;
public class DocumentContainer extends Record {
    public SlideListContainer getSlideIdTable() { return null; }
    public SlideListContainer getLayoutTable() { return null; }
    public DrawingGroupContainer getDrawingGroup() { return null; }
}
