// Stand-in for the renderer's missing ShapeElement (document.shapes): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document.shapes;
import com.lanrobex.office.powerpoint.model.props.PlaceholderInfo;
public class ShapeElement {
    public boolean isPlaceholder() { return false; }
    public PlaceholderInfo getPlaceholder() { return null; }
}
