// Stand-in for the renderer's missing TextLength (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class TextLength {
    public int getTextType() { return 0; }
}
