// Stand-in for the renderer's missing connection site of a connector end: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class Connection {
    public int id;
    public long index;
}
