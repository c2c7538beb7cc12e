// Stand-in for the renderer's missing fill property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class FillProperty {
    public static final FillProperty FOLLOW_TEXT = null;
}
