// Stand-in for the renderer's missing TextSource (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class TextSource {
    public String getText() { return null; }
}
