// Stand-in for the renderer's missing non-visual drawing properties element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class NonVisualDrawingProperties extends com.lanrobex.office.powerpoint.xml.schema.ElementBase {
    public int id;
    public String name;
}
