// Stand-in for the renderer's missing placeholder info of a shape: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.props;
import com.lanrobex.office.powerpoint.model.types.PlaceholderType;
public class PlaceholderInfo {
    public PlaceholderType getType() { return null; }
    public Integer getIndex() { return null; }
}
