// Stand-in for the renderer's missing path gradient element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class PathShade {
    public String type;
    public RelativeRect fillToRect;
}
