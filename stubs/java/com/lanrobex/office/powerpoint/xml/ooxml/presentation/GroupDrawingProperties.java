// Stand-in for the renderer's missing non-visual group drawing properties: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.GroupShapeLocks;
public class GroupDrawingProperties {
    public GroupShapeLocks locks;
}
