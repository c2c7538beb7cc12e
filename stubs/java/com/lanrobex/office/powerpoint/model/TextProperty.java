// Stand-in for the renderer's missing text property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class TextProperty extends Property {
    public TextProperty(String text) {}
}
