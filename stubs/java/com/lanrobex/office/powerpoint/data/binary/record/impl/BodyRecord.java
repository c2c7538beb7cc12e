// Stand-in for the renderer's missing conditional body record: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.data.binary.record.impl;
public class BodyRecord {
    public BodyRecord(byte[] data, int offset, int length) {}
}
