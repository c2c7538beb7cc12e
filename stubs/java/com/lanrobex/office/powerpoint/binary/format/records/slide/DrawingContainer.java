// Stand-in for the renderer's missing DrawingContainer (binary.format.records.slide): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.slide;
import com.lanrobex.office.drawing.escher.records.EscherContainer;
import com.lanrobex.office.powerpoint.binary.format.records.text.TextBody;
public class DrawingContainer {
    public EscherContainer getShapeContainer() { return null; }
    public TextBody[] getTextBodies() { return null; }
}
