// Stand-in for the renderer's missing PatternType (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum PatternType {
    Pct5;
}
