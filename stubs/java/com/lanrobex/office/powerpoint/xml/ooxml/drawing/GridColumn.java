// Stand-in for the renderer's missing GridColumn (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class GridColumn {
    public long width;
}
