// Stand-in for the renderer's missing Color2 (color): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
public enum Color2 {
    STYLE_COLOR, TRANSPARENT;
}
