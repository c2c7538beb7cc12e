// Stand-in for the renderer's missing DefaultValues (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class DefaultValues {
    public short getLevel0Margin() { return 0; }
    public short getLevel1Margin() { return 0; }
    public short getLevel2Margin() { return 0; }
    public short getLevel3Margin() { return 0; }
    public short getLevel4Margin() { return 0; }
    public short getLevel0Indent() { return 0; }
    public short getLevel1Indent() { return 0; }
    public short getLevel2Indent() { return 0; }
    public short getLevel3Indent() { return 0; }
    public short getLevel4Indent() { return 0; }
}
