// Stand-in for the renderer's missing TextBodyProps (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class TextBodyProps {
    public StyleRange[] getStyleRanges() { return null; }
}
