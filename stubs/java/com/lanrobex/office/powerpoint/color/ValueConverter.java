// Stand-in for the renderer's missing ValueConverter (color): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.color;
import com.lanrobex.office.powerpoint.property.FontDescriptor;
import com.lanrobex.office.powerpoint.property.TabAlignment;
public class ValueConverter {
    public static Object toGuideValue(String[] texts) { return null; }
    public static Object toFormula(Object value) { return null; }
    public static Object toPathFill(Object value) { return null; }
    public static Object toCoordinate(Object value) { return null; }
    public static Object toPlaceholderType(Object value) { return null; }
    public static boolean toOrientation(Object value) { return false; }
    public static Object toPlaceholderSize(Object value) { return null; }
    public static Object toBlackWhiteMode(Object value) { return null; }
    public static Object toOverflow(Object value) { return null; }
    public static Object toVerticalText(Object value) { return null; }
    public static Object toTextAnchor(Object value) { return null; }
    public static Object toUnderline(Object value) { return null; }
    public static Object toStrike(Object value) { return null; }
    public static Object toCapitalization(Object value) { return null; }
    public static void readFont(Object value, FontDescriptor fontDescriptor) {}
    public static Object toAlignment(Object value) { return null; }
    public static Object toFontAlignment(Object value) { return null; }
    public static TabAlignment toTabAlignment(Object value) { return null; }
    public static Object toCellTextDirection(Object value) { return null; }
    public static Object toColorIndex(Object value) { return null; }
    public static Object toAutoNumberScheme(Object value) { return null; }
}
