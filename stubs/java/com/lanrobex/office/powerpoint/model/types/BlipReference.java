// Stand-in for the renderer's missing BlipReference (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum BlipReference {
    Pct5;
    public int getResourceId() { return 0; }
}
