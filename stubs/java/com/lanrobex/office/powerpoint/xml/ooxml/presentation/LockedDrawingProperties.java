// Stand-in for the renderer's missing non-visual picture/shape drawing properties: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.ShapeLocks;
public class LockedDrawingProperties {
    public ShapeLocks locks;
    public boolean preferRelativeResize;
}
