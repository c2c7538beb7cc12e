// Stand-in for the renderer's missing table properties element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class TablePropertiesElement extends FillPropertiesElement {}
