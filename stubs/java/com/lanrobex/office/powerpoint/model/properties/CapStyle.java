// Stand-in for the renderer's missing CapStyle (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum CapStyle {
    Round, Square, Flat;
}
