// Stand-in for the renderer's missing line colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.drawing.types;
public class LineColor extends com.lanrobex.office.powerpoint.xml.schema.drawing.ColorElement {}
