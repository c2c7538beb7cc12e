// Stand-in for the renderer's missing line join kind: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.model;
public enum LineJoin {
    Round, Bevel, Miter
}
