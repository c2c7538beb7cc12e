// Stand-in for the renderer's missing JoinStyle (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum JoinStyle {
    Miter, Bevel, Round;
}
