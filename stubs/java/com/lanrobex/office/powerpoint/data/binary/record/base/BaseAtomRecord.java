// Stand-in for the renderer's missing atom record base (data dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.data.binary.record.base;
public class BaseAtomRecord extends Record {
    public void readHeader(byte[] data, int offset) {}
    public int getDataLength() { return 0; }
    public int getInstance() { return 0; }
}
