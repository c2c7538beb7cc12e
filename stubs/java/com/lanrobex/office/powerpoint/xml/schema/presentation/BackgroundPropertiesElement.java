// Stand-in for the renderer's missing background properties element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.presentation;
public class BackgroundPropertiesElement extends com.lanrobex.office.powerpoint.xml.schema.drawing.FillPropertiesElement {}
