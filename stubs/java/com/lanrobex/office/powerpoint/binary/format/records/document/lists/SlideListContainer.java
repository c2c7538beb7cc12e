// Stand-in for the renderer's missing SlideListContainer (binary.format.records.document.lists): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.document.lists;
import com.lanrobex.office.powerpoint.reader.binary.records.document.styles.StyleSheet;
public class SlideListContainer extends StyleSheet {
    public SlideListEntry[] getEntries() { return null; }
    public SlideTextEntry[] getTextEntries(int value) { return null; }
}
