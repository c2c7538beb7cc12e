// Stand-in for the renderer's missing font descriptor: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class FontDescriptor {
    public static final FontDescriptor FOLLOW_TEXT = null;
}
