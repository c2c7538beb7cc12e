// Stand-in for the renderer's missing non-visual properties of a shape, picture, group or frame: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.NonVisualDrawingProps;
public class NonVisualProperties {
    public NonVisualDrawingProps drawingProperties;
    public ApplicationProperties applicationProperties;
    public GroupDrawingProperties groupDrawingProperties;
    public FrameDrawingProperties frameDrawingProperties;
    public LockedDrawingProperties pictureDrawingProperties, shapeDrawingProperties;
}
