// Stand-in for the renderer's missing relative rectangle element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class RelativeRect {
    public int left, top, right, bottom;
}
