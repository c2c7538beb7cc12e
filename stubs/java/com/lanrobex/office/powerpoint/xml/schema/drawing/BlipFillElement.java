// Stand-in for the renderer's missing blip fill element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class BlipFillElement {
    public BlipElement blip;
    public RelativeRect sourceRect;
    public Stretch stretch;
}
