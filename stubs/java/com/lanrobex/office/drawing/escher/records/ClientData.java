// Stand-in for the renderer's missing ClientData (office.drawing.escher.records): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.records;
import com.lanrobex.office.powerpoint.binary.format.records.style.ShapeStyleInfo;
public class ClientData {
    public ShapeStyleInfo getShapeStyle() { return null; }
}
