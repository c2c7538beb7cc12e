// Stand-in for the renderer's missing shadow colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.drawing.types;
public class ShadowColor extends com.lanrobex.office.powerpoint.xml.schema.drawing.ColorElement {}
