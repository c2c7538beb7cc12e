// Stand-in for the renderer's missing language property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class LanguageProperty extends Property {
    public LanguageProperty(String language) {}
}
