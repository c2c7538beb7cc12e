// Stand-in for the renderer's missing text shape builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.properties.FillProperties;
import com.lanrobex.office.powerpoint.properties.ShapeStyleSet;
import com.lanrobex.office.powerpoint.properties.TextBoxProperties;
public class TextShapeBuilder extends ShapeBuilder {
    public TextShapeBuilder(SequenceId id, String name) { super(id, name); }
    public void setNoTextEdit(boolean lock) {}
    public void setFill(FillProperties fill) {}
    public void setNoFill(boolean noFill) {}
    public void setStyle(ShapeStyleSet style) {}
    public void setTextBox(TextBoxProperties textBox) {}
    public TextShape build(PPTContext context) { return null; }
}
