// Stand-in for the renderer's missing atom record base: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.binary.record.base;
public class BaseAtomRecord extends Record {
    public void readHeader(byte[] data, int offset) {}
    public int getDataSize() { return 0; }
}
