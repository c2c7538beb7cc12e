// Stand-in for the renderer's missing CompoundLineType (properties.values): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties.values;
public enum CompoundLineType {
    SINGLE_LINE;
}
