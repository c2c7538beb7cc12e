// Stand-in for the renderer's missing MainMasterContainer (binary.format.records.slide): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.slide;
import com.lanrobex.office.powerpoint.binary.format.records.text.TextMasterStyle;
import com.lanrobex.office.powerpoint.binary.format.records.base.Record;
public class MainMasterContainer extends Record {
    public TextMasterStyle[] getTextMasterStyles() { return null; }
    public ColorScheme getColorScheme() { return null; }
    public DrawingContainer getDrawing() { return null; }
}
