// Stand-in for the renderer's missing picture fill (format dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class ImageFill extends FillProperties {
    public SequenceId getImageId() { return null; }
    public boolean isTiled() { return false; }
}
