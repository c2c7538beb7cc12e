// Stand-in for the renderer's missing line cap kind: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.model;
public enum LineCap {
    Flat, Round, Square
}
