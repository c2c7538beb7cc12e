// Stand-in for the renderer's missing presentation properties: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.props;
public class PresentationProperties {
    public int getFirstSlideNumber() { return 0; }
    public int getSlideWidth() { return 0; }
    public int getSlideHeight() { return 0; }
    public TextStyles getDefaultTextStyle() { return null; }
}
