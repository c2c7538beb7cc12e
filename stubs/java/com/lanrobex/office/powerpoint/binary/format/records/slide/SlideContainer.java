// Stand-in for the renderer's missing SlideContainer (binary.format.records.slide): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.slide;
import com.lanrobex.office.powerpoint.binary.format.records.base.Record;
public class SlideContainer extends Record {
    public DrawingContainer getDrawing() { return null; }
    public SlideAtom getSlideAtom() { return null; }
    public ColorScheme getColorScheme() { return null; }
}
