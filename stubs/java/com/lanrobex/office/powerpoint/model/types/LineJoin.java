// Stand-in for the renderer's missing LineJoin (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum LineJoin {
    Round, Bevel;
}
