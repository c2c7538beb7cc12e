// Stand-in for the renderer's missing PresetPath (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class PresetPath {
    public Object getType() { return null; }
}
