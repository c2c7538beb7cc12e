// Stand-in for the renderer's missing UnderlineType (properties.values): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties.values;
public enum UnderlineType {
    SINGLE, NONE;
}
