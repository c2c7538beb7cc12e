// Stand-in for the renderer's missing non-visual graphic frame drawing properties: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.GraphicFrameLocks;
public class FrameDrawingProperties {
    public GraphicFrameLocks locks;
}
