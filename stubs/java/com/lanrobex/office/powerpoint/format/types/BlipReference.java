// Stand-in for the renderer's missing built-in blip reference (format dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.types;
public class BlipReference {
    public String getName() { return null; }
}
