// Stand-in for the renderer's missing container record base: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.binary.record.base;
public class BaseContainerRecord extends Record {
    protected Record[] children;
    public void readHeader(byte[] data, int offset) {}
    public int getDataSize() { return 0; }
}
