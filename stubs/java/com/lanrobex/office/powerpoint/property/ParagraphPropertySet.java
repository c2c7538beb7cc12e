// Stand-in for the renderer's missing paragraph property set: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class ParagraphPropertySet {
    public void setProperty(int id, Object value) {}
}
