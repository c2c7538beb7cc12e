// Stand-in for the renderer's missing Percentage (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class Percentage {
    public static Percentage valueOf(int value) { return null; }
    public Percentage(int value) {}
}
