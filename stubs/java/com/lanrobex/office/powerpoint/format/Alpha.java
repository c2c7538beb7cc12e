// Stand-in for the renderer's missing fill alpha value: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class Alpha {
    public int getValue() { return 0; }
}
