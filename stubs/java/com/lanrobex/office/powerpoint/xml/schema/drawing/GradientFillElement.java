// Stand-in for the renderer's missing GradientFillElement (xml.schema.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class GradientFillElement {
    public StopList stopList;
    public LinearShade linear;
    public PathShade path;
}
