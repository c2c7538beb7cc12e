// Stand-in for the renderer's missing custom line dash: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class CustomDash extends PresetDash {
    public CustomDash(int[] pattern) {}
}
