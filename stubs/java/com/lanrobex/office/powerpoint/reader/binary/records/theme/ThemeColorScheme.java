// Stand-in for the renderer's missing ThemeColorScheme (reader.binary.records.theme): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.theme;
public class ThemeColorScheme {
    public int getColor(int value) { return 0; }
}
