// Stand-in for the renderer's missing TertiaryPropertyTable (office.drawing.escher.records): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.records;
public class TertiaryPropertyTable {
    public Object getProperty(int value) { return null; }
}
