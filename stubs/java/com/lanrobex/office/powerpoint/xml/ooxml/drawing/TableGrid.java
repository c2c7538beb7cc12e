// Stand-in for the renderer's missing TableGrid (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import java.util.List;
public class TableGrid {
    public List columns;
}
