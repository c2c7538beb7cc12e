// Stand-in for the renderer's missing DrawingGroupContainer (binary.format.records.document): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.document;
import com.lanrobex.office.drawing.escher.records.EscherRecord;
public class DrawingGroupContainer {
    public EscherRecord getRecord() { return null; }
}
