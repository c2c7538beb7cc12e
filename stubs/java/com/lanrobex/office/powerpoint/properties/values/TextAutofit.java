// Stand-in for the renderer's missing TextAutofit (properties.values): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties.values;
public enum TextAutofit {
    ShapeFix, NoFix;
}
