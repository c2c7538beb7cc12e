// Stand-in for the renderer's missing Table (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import java.util.List;
public class Table {
    public TableProperties tableProperties;
    public TableGrid grid;
    public List rows;
}
