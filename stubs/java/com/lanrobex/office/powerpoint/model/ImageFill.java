// Stand-in for the renderer's missing ImageFill (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class ImageFill extends FillProperties {
    public SequenceId getImageId() { return null; }
    public boolean isTiled() { return false; }
    public ImageFill(SequenceId sequenceId, RelativeRect relativeRect1, RelativeRect relativeRect2) {}
    public ImageFill(SequenceId sequenceId, RelativeRect relativeRect1, RelativeRect relativeRect2, Object value) {}
}
