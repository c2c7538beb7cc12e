// Stand-in for the renderer's missing tab stop: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class TabStopValue {
    public TabStopValue(int position, TabAlignment alignment) {}
}
