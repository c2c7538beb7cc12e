// Stand-in for the renderer's missing gradient stop colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.drawing.types;
public class FillToColor extends com.lanrobex.office.powerpoint.xml.schema.drawing.ColorElement {}
