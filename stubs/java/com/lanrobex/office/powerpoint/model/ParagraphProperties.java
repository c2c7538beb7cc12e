// Stand-in for the renderer's missing ParagraphProperties (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class ParagraphProperties {
    public static float getDefaultSize() { return 0; }
    public void setProperty(int id, Property value) {}
}
