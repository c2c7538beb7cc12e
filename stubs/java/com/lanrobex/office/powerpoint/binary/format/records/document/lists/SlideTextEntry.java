// Stand-in for the renderer's missing SlideTextEntry (binary.format.records.document.lists): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.document.lists;
import com.lanrobex.office.powerpoint.binary.format.records.text.TextLength;
public class SlideTextEntry {
    public TextLength getLength() { return null; }
}
