// Stand-in for the renderer's missing tab alignment: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public enum TabAlignment {
    Left
}
