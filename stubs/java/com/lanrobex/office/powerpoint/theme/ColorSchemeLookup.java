// Stand-in for the renderer's missing ColorSchemeLookup (theme): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme;
import com.lanrobex.office.powerpoint.color.Color2;
public interface ColorSchemeLookup {
    Color2 getColor(SchemeColorType type);
}
