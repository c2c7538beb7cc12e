// Stand-in for the renderer's missing picture model builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class PictureBuilder extends StyledShapeBuilder {
    public PictureBuilder(SequenceId id, String name) {}
    public void setPreferRelativeResize(boolean prefer) {}
    public void setNoCrop(boolean lock) {}
}
