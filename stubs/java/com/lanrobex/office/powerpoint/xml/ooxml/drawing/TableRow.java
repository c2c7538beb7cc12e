// Stand-in for the renderer's missing TableRow (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import java.util.List;
public class TableRow {
    public long height;
    public List cells;
}
