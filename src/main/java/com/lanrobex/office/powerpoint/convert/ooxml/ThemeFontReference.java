/*
 * A font reference that defers the font choice to a theme's font scheme and turns a DrawingML
 * colour choice into a model Color. resolveFont picks the minor or major font by group name,
 * always for the default locale and the East Asian script. getColor converts whichever colour
 * child is set.
 */
package com.lanrobex.office.powerpoint.convert.ooxml;

import com.lanrobex.office.powerpoint.PresetColor;
import com.lanrobex.office.powerpoint.model.Color;
import com.lanrobex.office.powerpoint.model.Font;
import com.lanrobex.office.powerpoint.model.FontReference;
import com.lanrobex.office.powerpoint.model.ObjectProperty;
import com.lanrobex.office.powerpoint.model.Property;
import com.lanrobex.office.powerpoint.theme.fonts.FontScheme;
import com.lanrobex.office.powerpoint.theme.script.ScriptType;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ColorChoiceElement;

import java.util.Locale;

final class ThemeFontReference extends FontReference {
	final FontReferenceConverter converter;
	final String fontGroup;
	final ColorChoiceElement color;

	ThemeFontReference(FontReferenceConverter converter, String fontGroup, ColorChoiceElement color) {
		super();
		this.converter = converter;
		this.fontGroup = fontGroup;
		this.color = color;
	}

	@Override
	public final Property resolveFont(FontScheme fontScheme) {
		// Any group other than "minor" or "major" gives an ObjectProperty wrapping null.
		Font font = "minor".equals(fontGroup)
				? fontScheme.getMinorFont(Locale.getDefault(), ScriptType.EAST_ASIAN)
				: "major".equals(fontGroup)
						? fontScheme.getMajorFont(Locale.getDefault(), ScriptType.EAST_ASIAN)
						: null;
		return new ObjectProperty(font);
	}

	@Override
	public final Color getColor() {
		// The colour element must be non-null. Children are tried in the order scRgb, sRGB, HSL;
		// scheme and then preset are consulted only when no system colour is set. A system colour
		// uses its last colour, and an empty one gives the stub preset. Hex text such as "00FF00"
		// parses to 65280.
		ColorChoiceElement color = this.color;
		Color result;
		if (color.scRgb != null) {
			result = Color.fromScRgb(color.scRgb.red, color.scRgb.green, color.scRgb.blue);
		} else {
			String hex;
			if (color.srgb != null) {
				byte[] value = color.srgb.value;
				hex = new String(value);
			} else {
				if (color.hsl != null) {
					return Color.fromHsl(color.hsl.hue, color.hsl.saturation, color.hsl.luminance);
				}
				if (color.system == null) {
					return color.scheme != null ? Color.fromSchemeColor(ValueParser.toSchemeColor(color.scheme.value))
							: color.preset != null ? Color.fromPresetColor(ValueParser.toPresetColor(color.preset.value))
									: null;
				}
				// a system colour without a last colour falls back to the stub colour
				if (color.system.lastColor.length == 0) {
					return Color.fromPresetColor(PresetColor.Stub);
				}
				byte[] lastColor = color.system.lastColor;
				hex = new String(lastColor);
			}
			result = Color.fromRgb(Integer.valueOf(hex, 16).intValue());
		}
		return result;
	}
}
