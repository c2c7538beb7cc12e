// Stand-in for the renderer's missing PatternFormatter (office): only what com.lanrobex callers use.
package com.lanrobex.office;
public class PatternFormatter {
    public static String format(String text1, String text2) { return null; }
}
