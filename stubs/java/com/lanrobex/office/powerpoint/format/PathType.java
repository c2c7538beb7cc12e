// Stand-in for the renderer's missing path type value of a preset-shape fill: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class PathType {
    public Object getValue() { return null; }
}
