// Stand-in for the renderer's missing preset-shape fill (format dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class PresetShape extends FillProperties {
    public PathType getPathType() { return null; }
}
