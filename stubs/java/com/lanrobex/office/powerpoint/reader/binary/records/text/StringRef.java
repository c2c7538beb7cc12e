// Stand-in for the renderer's missing StringRef (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class StringRef {
    public String getText() { return null; }
}
