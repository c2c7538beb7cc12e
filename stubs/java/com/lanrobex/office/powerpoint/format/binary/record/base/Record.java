// Stand-in for the renderer's missing binary record base: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.binary.record.base;
public class Record {
    public static Record[] readRecords(byte[] data, int offset, int length) { return null; }
    public int getType() { return 0; }
}
