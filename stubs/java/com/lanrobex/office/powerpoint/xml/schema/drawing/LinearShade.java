// Stand-in for the renderer's missing LinearShade (xml.schema.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class LinearShade {
    public int angle;
    public boolean scaled;
}
