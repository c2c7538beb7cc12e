// Stand-in for the renderer's missing image shape builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme.shapes;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.ids.SequenceId;
import com.lanrobex.office.powerpoint.properties.ImageFill;
public class ImageShapeBuilder extends ShapeBuilder {
    public ImageShapeBuilder(SequenceId id, String name) { super(id, name); }
    public void setNoCrop(boolean lock) {}
    public void setLocked(boolean locked) {}
    public void setFill(ImageFill fill) {}
    public ImageShape build(PPTContext context) { return null; }
}
