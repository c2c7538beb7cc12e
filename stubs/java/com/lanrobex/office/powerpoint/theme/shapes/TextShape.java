// Stand-in for the renderer's missing text shape: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
import com.lanrobex.office.powerpoint.engine.text.TextWriter;
import com.lanrobex.office.powerpoint.output.ShapeSink;
public class TextShape extends Shape {
    public TextWriter getTextFrame() { return null; }
    public ShapeSink getParagraphs() { return null; }
    public ShapeSink getTextStyle() { return null; }
}
