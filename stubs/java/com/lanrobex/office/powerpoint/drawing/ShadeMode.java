// Stand-in for the renderer's missing ShadeMode (drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.drawing;
public enum ShadeMode {
    DarkenLess, None;
}
