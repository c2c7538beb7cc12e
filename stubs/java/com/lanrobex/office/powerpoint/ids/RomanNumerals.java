// Stand-in for the renderer's missing Roman numeral formatter: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.ids;
public class RomanNumerals {
    public static String toRoman(int value) { return null; }
}
