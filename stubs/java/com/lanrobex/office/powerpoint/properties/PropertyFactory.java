// Stand-in for the renderer's missing PropertyFactory (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
import com.lanrobex.office.powerpoint.properties.values.GradientPathType;
import com.lanrobex.office.powerpoint.properties.values.TileMode;
public class PropertyFactory {
    public static Object ofPathType(GradientPathType gradientPathType) { return null; }
    public static Object ofTileMode(TileMode tileMode) { return null; }
    public static Object ofCompoundLine(Object value) { return null; }
    public static Object ofLineEndType(Object value) { return null; }
    public static Object ofLineEndWidth(Object value) { return null; }
    public static Object ofLineEndLength(Object value) { return null; }
    public static Object ofLineJoin(Object value) { return null; }
    public static Object ofLineCap(Object value) { return null; }
    public static Object ofTextDirection(Object value) { return null; }
    public static Object ofAutofit(Object value) { return null; }
    public static Object fromEnum(Object value) { return null; }
    public static Object ofFillReference(int value) { return null; }
    public static Object ofFontReference(int value) { return null; }
}
