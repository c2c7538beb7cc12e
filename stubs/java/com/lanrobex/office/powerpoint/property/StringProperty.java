// Stand-in for the renderer's missing string property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class StringProperty {
    public StringProperty(String value) {}
}
