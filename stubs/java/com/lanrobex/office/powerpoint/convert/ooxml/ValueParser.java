// Stand-in for the renderer's missing ValueParser (convert.ooxml): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.convert.ooxml;
import com.lanrobex.office.powerpoint.PresetColor;
import com.lanrobex.office.powerpoint.model.types.PatternType;
public class ValueParser {
    public static Object toSchemeColor(Object value) { return null; }
    public static PresetColor toPresetColor(Object value) { return null; }
    public static Enum<?> toLastView(Object value) { return null; }
    public static PatternType toPatternType(Object value) { return null; }
    public static Enum<?> toSlideSizeType(Object value) { return null; }
}
