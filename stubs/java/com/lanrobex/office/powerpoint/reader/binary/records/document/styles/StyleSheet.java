// Stand-in for the renderer's missing StyleSheet (reader.binary.records.document.styles): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.document.styles;
public class StyleSheet {
    public StyleSlot[] getSlots(int value) { return null; }
}
