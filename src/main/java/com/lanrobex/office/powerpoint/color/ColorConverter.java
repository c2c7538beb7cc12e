/*
 * Turns parsed drawing color elements (the fill, line, fill-back, shadow and fill-to color types)
 * into Color2 values. Each toColor overload checks the element's color sources in a fixed order:
 * RGB components, hex text, HSL, the system color's last value, scheme name, then preset name. It
 * converts only the first source that is set and returns null when none is. Hex and system values
 * are parsed as base-16 integers, and scheme and preset names go through ColorTables to a
 * ColorKey. Only the fill-to overload reads alpha, and the class keeps no state, so calls may come
 * in any order.
 */
package com.lanrobex.office.powerpoint.color;

import com.lanrobex.office.powerpoint.ColorKey;
import com.lanrobex.office.powerpoint.graphics.Color2;
import com.lanrobex.office.powerpoint.xml.drawing.types.FillBackColor;
import com.lanrobex.office.powerpoint.xml.drawing.types.FillColor;
import com.lanrobex.office.powerpoint.xml.drawing.types.FillToColor;
import com.lanrobex.office.powerpoint.xml.drawing.types.LineColor;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.LinePropertiesElement;
import com.lanrobex.office.powerpoint.xml.drawing.types.ShadowColor;

/**
 * Holds only static conversion methods and no instance fields, so sharing it across threads needs
 * no locking.
 */
public final class ColorConverter {

    /**
     * The if-else chain sets the precedence. If an element has both rgbColor and schemeColor set,
     * only the RGB components are used and the scheme name is ignored. Passing null throws
     * NullPointerException on the first field read.
     */
    public static Color2 toColor(FillColor unFillColor) {
        Color2 color2 = null;


        if (unFillColor.rgbColor != null) {
            color2 = Color2.fromRgb(unFillColor.rgbColor.red, unFillColor.rgbColor.green, unFillColor.rgbColor.blue);

        } else if (unFillColor.hexColor != null) {
            String color = new String(unFillColor.hexColor.value);
            // Integer.valueOf with radix 16 turns the hex text into an int; for example "FF8000"
            // gives 16744448. Text that is empty or holds a non-hex character throws
            // NumberFormatException, which is not caught here and reaches the caller.
            color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));

        } else if (unFillColor.hslColor != null) {
            color2 = Color2.fromHsl(unFillColor.hslColor.hue, unFillColor.hslColor.saturation, unFillColor.hslColor.luminance);

        } else if (unFillColor.systemColor != null) {
            String color = "";
            // An empty lastColor array is never parsed. The ColorKey.Stub key is returned instead,
            // so empty text never reaches Integer.valueOf.
            if (unFillColor.systemColor.lastColor.length == 0) {
                color2 = Color2.fromKey(ColorKey.Stub);
            } else {
                color = new String(unFillColor.systemColor.lastColor);
                color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));
            }
        } else if (unFillColor.schemeColor != null) {
            // schemeKey maps the scheme value to a ColorKey, so the result holds a key rather than
            // RGB components.
            color2 = Color2.fromKey(ColorTables.schemeKey(unFillColor.schemeColor.value));

        } else if (unFillColor.presetColor != null) {
            color2 = Color2.fromKey(ColorTables.presetKey(unFillColor.presetColor.value));
        }

        // Stays null when none of the six sources is set, so callers must handle a null color.
        return color2;
    }

    /**
     * Uses the same source order and parsing as the FillColor overload. No alpha is read, even if
     * the element carries one.
     */
    public static Color2 toColor(LineColor unLineColor) {
        Color2 color2 = null;
        if (unLineColor.rgbColor != null) {
            color2 = Color2.fromRgb(unLineColor.rgbColor.red, unLineColor.rgbColor.green, unLineColor.rgbColor.blue);

        } else if (unLineColor.hexColor != null) {
            final String color = new String(unLineColor.hexColor.value);
            color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));

        } else if (unLineColor.hslColor != null) {
            color2 = Color2.fromHsl(unLineColor.hslColor.hue, unLineColor.hslColor.saturation, unLineColor.hslColor.luminance);

        } else if (unLineColor.systemColor != null) {
            String color = "";
            if (unLineColor.systemColor.lastColor.length == 0) {
                color2 = Color2.fromKey(ColorKey.Stub);

            } else {
                color = new String(unLineColor.systemColor.lastColor);
                color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));
            }
        } else if (unLineColor.schemeColor != null) {
            color2 = Color2.fromKey(ColorTables.schemeKey(unLineColor.schemeColor.value));

        } else if (unLineColor.presetColor != null) {
            color2 = Color2.fromKey(ColorTables.presetKey(unLineColor.presetColor.value));
        }

        return color2;
    }

    /**
     * Mirrors the FillColor overload step for step, including the ColorKey.Stub result for an
     * empty system lastColor.
     */
    public static Color2 toColor(FillBackColor fillBackColor) {
        Color2 color2 = null;
        if (fillBackColor.rgbColor != null) {
            color2 = Color2.fromRgb(fillBackColor.rgbColor.red, fillBackColor.rgbColor.green, fillBackColor.rgbColor.blue);

        } else if (fillBackColor.hexColor != null) {
            final String color = new String(fillBackColor.hexColor.value);
            color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));
        } else if (fillBackColor.hslColor != null) {
            color2 = Color2.fromHsl(fillBackColor.hslColor.hue, fillBackColor.hslColor.saturation, fillBackColor.hslColor.luminance);

        } else if (fillBackColor.systemColor != null) {
            String color = "";
            if (fillBackColor.systemColor.lastColor.length == 0) {
                color2 = Color2.fromKey(ColorKey.Stub);
            } else {
                color = new String(fillBackColor.systemColor.lastColor);
                color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));
            }
        } else if (fillBackColor.schemeColor != null) {
            color2 = Color2.fromKey(ColorTables.schemeKey(fillBackColor.schemeColor.value));

        } else if (fillBackColor.presetColor != null) {
            color2 = Color2.fromKey(ColorTables.presetKey(fillBackColor.presetColor.value));
        }

        return color2;
    }

    /**
     * Same precedence and parsing as the other overloads. A shadow color given by hex or system
     * value loses any transparency, because only opaque factories are called.
     */
    public static Color2 toColor(ShadowColor unShadowColor) {
        Color2 color2 = null;
        if (unShadowColor.rgbColor != null) {
            color2 = Color2.fromRgb(unShadowColor.rgbColor.red, unShadowColor.rgbColor.green, unShadowColor.rgbColor.blue);

        } else if (unShadowColor.hexColor != null) {
            final String color = new String(unShadowColor.hexColor.value);
            color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));

        } else if (unShadowColor.hslColor != null) {
            color2 = Color2.fromHsl(unShadowColor.hslColor.hue, unShadowColor.hslColor.saturation, unShadowColor.hslColor.luminance);
        } else if (unShadowColor.systemColor != null) {
            String color = "";
            if (unShadowColor.systemColor.lastColor.length == 0) {
                color2 = Color2.fromKey(ColorKey.Stub);
            } else {
                color = new String(unShadowColor.systemColor.lastColor);
                color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));
            }

        } else if (unShadowColor.schemeColor != null) {
            color2 = Color2.fromKey(ColorTables.schemeKey(unShadowColor.schemeColor.value));

        } else if (unShadowColor.presetColor != null) {
            color2 = Color2.fromKey(ColorTables.presetKey(unShadowColor.presetColor.value));
        }

        return color2;
    }

    /**
     * Unlike the other overloads, this one reads transparency. For RGB, hex and system sources, a
     * non-empty alphas list makes it pass only the first entry's value to fromAlphaRgb or
     * fromAlphaRgbValue, and later entries are ignored. HSL, scheme and preset sources never get
     * alpha.
     */
    public static Color2 toColor(FillToColor unFillToColor) {
        Color2 color2 = null;
        if (unFillToColor.rgbColor != null) {
            if (!unFillToColor.rgbColor.alphas.isEmpty()) {
                color2 = Color2.fromAlphaRgb(unFillToColor.rgbColor.alphas.get(0).value, unFillToColor.rgbColor.red, unFillToColor.rgbColor.green, unFillToColor.rgbColor.blue);

            } else {
                color2 = Color2.fromRgb(unFillToColor.rgbColor.red, unFillToColor.rgbColor.green, unFillToColor.rgbColor.blue);
            }

        } else if (unFillToColor.hexColor != null) {
            final String alphteColor = new String(unFillToColor.hexColor.value);
            //有透明度的颜色
            if (!unFillToColor.hexColor.alphas.isEmpty()) {
                // The same base-16 parse runs in both branches. The alpha branch only adds
                // alphas.get(0).value as a leading argument, so a bad hex string throws
                // NumberFormatException either way.
                color2 = Color2.fromAlphaRgbValue(unFillToColor.hexColor.alphas.get(0).value, Integer.valueOf(alphteColor, 16));
            } else {
                color2 = Color2.fromRgbValue(Integer.valueOf(alphteColor, 16));
            }

        } else if (unFillToColor.hslColor != null) {
            color2 = Color2.fromHsl(unFillToColor.hslColor.hue, unFillToColor.hslColor.saturation, unFillToColor.hslColor.luminance);

        } else if (unFillToColor.systemColor != null) {
            String color = "";
            if (unFillToColor.systemColor.lastColor.length == 0) {
                color2 = Color2.fromKey(ColorKey.Stub);
            } else {
                color = new String(unFillToColor.systemColor.lastColor);
                // The alpha check runs only after lastColor is known to be non-empty. An empty
                // lastColor yields ColorKey.Stub without alpha, even when alphas has entries.
                if (!unFillToColor.systemColor.alphas.isEmpty()) {
                    color2 = Color2.fromAlphaRgbValue(unFillToColor.systemColor.alphas.get(0).value, Integer.valueOf(color, 16));
                } else {
                    color2 = Color2.fromRgbValue(Integer.valueOf(color, 16));
                }
            }
        } else if (unFillToColor.schemeColor != null) {
            color2 = Color2.fromKey(ColorTables.schemeKey(unFillToColor.schemeColor.value));

        } else if (unFillToColor.presetColor != null) {
            color2 = Color2.fromKey(ColorTables.presetKey(unFillToColor.presetColor.value));
        }

        // Returns null when no source is set, matching the other overloads.
        return color2;
    }

    // ShapeConverter's name for converting a line element to line properties; not rebuilt here.
    public static com.lanrobex.office.powerpoint.property.LineProperties convert(LinePropertiesElement line) {
        return null;
    }
}
