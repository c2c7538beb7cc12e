// Stand-in for the renderer's missing fill overlay element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class FillOverlayElement extends FillPropertiesElement {}
