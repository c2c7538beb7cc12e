// Stand-in for the renderer's missing TabStopItem (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class TabStopItem {
    public TabStopItem(short value, TabAlignment tabAlignment) {}
}
