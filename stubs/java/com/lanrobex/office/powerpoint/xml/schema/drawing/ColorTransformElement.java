// Stand-in for the renderer's missing ColorTransformElement (xml.schema.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class ColorTransformElement {
    public int value;
}
