// Stand-in for the renderer's missing RelativeRect (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class RelativeRect {
    public RelativeRect(int left, int top, int right, int bottom) {}
}
