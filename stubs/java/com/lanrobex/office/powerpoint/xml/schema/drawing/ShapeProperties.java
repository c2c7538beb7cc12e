// Stand-in for the renderer's missing shape properties element (schema dialect, read as the OOXML one): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class ShapeProperties extends com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeProperties {}
