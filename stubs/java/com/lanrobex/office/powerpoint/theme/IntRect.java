// Stand-in for the renderer's missing IntRect (theme): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.theme;
public class IntRect {
    public IntRect(int left, int top, int right, int bottom) {}
}
