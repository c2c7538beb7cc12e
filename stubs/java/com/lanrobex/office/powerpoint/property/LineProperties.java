// Stand-in for the renderer's missing line property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class LineProperties {
    public static final LineProperties FOLLOW_TEXT = null;
}
