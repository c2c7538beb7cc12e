// Stand-in for the renderer's missing PresetShape (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class PresetShape extends FillProperties {
    public PresetPath getPath() { return null; }
}
