// Stand-in for the renderer's missing background fill colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.drawing.types;
public class FillBackColor extends com.lanrobex.office.powerpoint.xml.schema.drawing.ColorElement {}
