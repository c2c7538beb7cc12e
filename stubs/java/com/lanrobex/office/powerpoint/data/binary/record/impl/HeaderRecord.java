// Stand-in for the renderer's missing conditional header record: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.data.binary.record.impl;
public class HeaderRecord {
    public HeaderRecord(byte[] data, int offset, int length) {}
    public int getStatus() { return 0; }
}
