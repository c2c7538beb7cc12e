// Stand-in for the renderer's missing TableStyleRef (color): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
import java.util.UUID;
public class TableStyleRef {
    public TableStyleRef(ShapeConverter shapeConverter, UUID id) {}
}
