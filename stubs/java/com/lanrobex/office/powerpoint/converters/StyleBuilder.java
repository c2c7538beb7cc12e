// Stand-in for the renderer's missing master style builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.converters;
import com.lanrobex.office.powerpoint.binary.format.records.text.TextMasterStyle;
import com.lanrobex.office.powerpoint.properties.CellStyles;
import java.util.Map;
public class StyleBuilder {
    public StyleBuilder(Map objectsById) {}
    public CellStyles buildStyle(int styleRef, TextMasterStyle style) { return null; }
}
