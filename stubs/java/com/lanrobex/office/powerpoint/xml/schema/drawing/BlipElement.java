// Stand-in for the renderer's missing blip element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import java.util.List;
public class BlipElement {
    public String embed;
    public List effects;
}
