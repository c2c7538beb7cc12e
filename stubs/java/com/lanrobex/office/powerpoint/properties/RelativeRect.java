// Stand-in for the renderer's missing RelativeRect (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class RelativeRect {
    public RelativeRect(int left, int top, int right, int bottom) {}
}
