// Stand-in for the renderer's missing paragraph property set (properties dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class ParagraphProperties {
    public void set(int id, Object value) {}
}
