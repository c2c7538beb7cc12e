// Stand-in for the renderer's missing LineEndWidth (properties.values): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties.values;
public enum LineEndWidth {
    Medium;
}
