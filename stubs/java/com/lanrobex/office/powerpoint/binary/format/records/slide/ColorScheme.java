// Stand-in for the renderer's missing ColorScheme (binary.format.records.slide): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.slide;
import com.lanrobex.office.powerpoint.reader.binary.records.theme.ThemeColorScheme;
public class ColorScheme extends ThemeColorScheme {
    public int getColor(int value) { return 0; }
}
