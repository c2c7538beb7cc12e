// Stand-in for the renderer's missing DefaultHolder (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class DefaultHolder {
    public DefaultValues getDefaultValues() { return null; }
}
