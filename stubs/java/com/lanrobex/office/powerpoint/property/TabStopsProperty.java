// Stand-in for the renderer's missing tab stops property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
import java.util.List;
public class TabStopsProperty {
    public TabStopsProperty(List stops) {}
}
