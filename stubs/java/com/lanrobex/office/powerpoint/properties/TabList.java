// Stand-in for the renderer's missing TabList (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
import java.util.List;
public class TabList {
    public TabList(List list) {}
}
