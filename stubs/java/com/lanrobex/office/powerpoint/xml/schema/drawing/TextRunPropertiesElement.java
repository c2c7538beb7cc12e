// Stand-in for the renderer's missing text run properties element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class TextRunPropertiesElement extends FillPropertiesElement {}
