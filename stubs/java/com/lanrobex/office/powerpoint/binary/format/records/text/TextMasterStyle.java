// Stand-in for the renderer's missing TextMasterStyle (binary.format.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.text;
import com.lanrobex.office.powerpoint.reader.binary.records.text.ShapeStyleSet;
public class TextMasterStyle extends ShapeStyleSet {
    public int getStyleId() { return 0; }
}
