// Stand-in for the renderer's missing PresetColor (office.powerpoint): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint;
public enum PresetColor {
    Stub;
}
