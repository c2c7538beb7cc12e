// Stand-in for the renderer's missing PenAlignment (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum PenAlignment {
    CENTER, INSET;
}
