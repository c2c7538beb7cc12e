// Stand-in for the renderer's missing binary record base (data dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.data.binary.record.base;
public class Record {
    public static Record[] parseRecords(byte[] data, int offset, int length) { return null; }
}
