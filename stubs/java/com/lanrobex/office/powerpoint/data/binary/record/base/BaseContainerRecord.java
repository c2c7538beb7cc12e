// Stand-in for the renderer's missing container record base (data dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.data.binary.record.base;
public class BaseContainerRecord extends Record {
    protected Record[] children;
    public void readHeader(byte[] data, int offset) {}
    public int getDataLength() { return 0; }
}
