// Stand-in for the renderer's missing little-endian byte reader: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.binary.util;
public class LittleEndian {
    public static int getInt(byte[] data, int offset) { return 0; }
}
