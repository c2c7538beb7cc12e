// Stand-in for the renderer's missing ColorKey (office.powerpoint): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint;
public enum ColorKey {
    Stub;
}
