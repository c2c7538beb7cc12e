// Stand-in for the renderer's missing BinaryReader (binary.format.io): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.io;
public class BinaryReader {
    public static int readInt(byte[] values, int value) { return 0; }
    public static short readShort(byte[] values, int value) { return 0; }
}
