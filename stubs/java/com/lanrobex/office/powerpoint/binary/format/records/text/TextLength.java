// Stand-in for the renderer's missing TextLength (binary.format.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.text;
public class TextLength {
    public int getValue() { return 0; }
}
