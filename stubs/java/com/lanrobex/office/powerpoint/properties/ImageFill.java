// Stand-in for the renderer's missing ImageFill (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
import com.lanrobex.office.powerpoint.ids.SequenceId;
public class ImageFill extends FillProperties {
    public ImageFill(SequenceId sequenceId, RelativeRect relativeRect1, RelativeRect relativeRect2) {}
    public ImageFill(SequenceId sequenceId, RelativeRect relativeRect1, RelativeRect relativeRect2, PercentValue percentValue) {}
    public ImageFill(SequenceId sequenceId, RelativeRect relativeRect1, RelativeRect relativeRect2, Object value, boolean flag) {}
}
