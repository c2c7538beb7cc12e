// Stand-in for the renderer's missing GraphicData (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.Table;
public class GraphicData {
    public Table table;
}
