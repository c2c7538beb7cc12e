// Stand-in for the renderer's missing text style set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.props;
public class TextStyles {
    public TextStyles(TextStyles styles) {}
    public void mergeFrom(TextStyles styles) {}
}
