/*
 * Translates a parsed DrawingML line-properties element into a LineProperties model. It reads each
 * optional attribute or child and sets a numbered property only when the source holds a value. The
 * single public convert method walks width, cap, compound type, alignment, fill, dash, join and
 * the head and tail arrow ends in that order. Private helpers map the short attribute tokens to
 * model enums, and fill building is handed to FillConverter and ColorConverter. Nothing is kept
 * between calls.
 */
package com.lanrobex.office.powerpoint.convert.ooxml;

import com.lanrobex.office.powerpoint.model.Color;
import com.lanrobex.office.powerpoint.model.CustomDash;
import com.lanrobex.office.powerpoint.model.EnumProperty;
import com.lanrobex.office.powerpoint.model.FillProperties;
import com.lanrobex.office.powerpoint.model.IntProperty;
import com.lanrobex.office.powerpoint.model.LineProperties;
import com.lanrobex.office.powerpoint.model.MeasureProperty;
import com.lanrobex.office.powerpoint.model.NoFill;
import com.lanrobex.office.powerpoint.model.PatternFill;
import com.lanrobex.office.powerpoint.model.PresetDash;
import com.lanrobex.office.powerpoint.model.SolidFill;
import com.lanrobex.office.powerpoint.model.types.ArrowLength;
import com.lanrobex.office.powerpoint.model.types.ArrowType;
import com.lanrobex.office.powerpoint.model.types.ArrowWidth;
import com.lanrobex.office.powerpoint.model.types.CompoundLine;
import com.lanrobex.office.powerpoint.model.types.LineCap;
import com.lanrobex.office.powerpoint.model.types.LineJoin;
import com.lanrobex.office.powerpoint.model.types.PatternType;
import com.lanrobex.office.powerpoint.model.types.PenAlignment;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.LinePropertiesElement;

public final class LineConverter {

	/**
	 * Maps an arrow-end type token to its enum by exact, case-sensitive match; any other string,
	 * including null, yields null.
	 */
	private static ArrowType toArrowType(String val) {
		if ("arrow".equals(val)) {
			return ArrowType.ARROW;
		} else if ("diamond".equals(val)) {
			return ArrowType.DIAMOND;
		} else if ("none".equals(val)) {
			return ArrowType.NONE;
		} else if ("oval".equals(val)) {
			return ArrowType.OVAL;
		} else if ("stealth".equals(val)) {
			return ArrowType.STEALTH;
		} else if ("triangle".equals(val)) {
			return ArrowType.TRIANGLE;
		}
		return null;
	}

	public static LineProperties convert(LinePropertiesElement line) {
		LineProperties properties = new LineProperties();
		// A width of 0 is treated as absent, so no width property is written for it.
		if (line.width != 0) {
			properties.setProperty(1801, MeasureProperty.create(2, line.width));
		}
		if (line.cap != null) {
			String cap = line.cap;
			// Square is the fallback, so an unrecognised cap token such as "round" still sets the
			// cap property, as Square.
			LineCap lineCap = LineCap.Square;
			if ("flat".equals(cap)) {
				lineCap = LineCap.Flat;
			} else if ("rnd".equals(cap)) {
				lineCap = LineCap.Round;
			} else if ("sq".equals(cap)) {
				lineCap = LineCap.Square;
			}
			properties.setProperty(1813, EnumProperty.valueOf(lineCap));
		}
		if (line.compound != null) {
			String compound = line.compound;
			// Unknown compound tokens fall back to a single line rather than leaving the property
			// unset.
			CompoundLine compoundLine = CompoundLine.SINGLE_LINE;
			if ("dbl".equals(compound)) {
				compoundLine = CompoundLine.DOUBLE_LINES;
			} else if ("sng".equals(compound)) {
				compoundLine = CompoundLine.SINGLE_LINE;
			} else if ("thickThin".equals(compound)) {
				compoundLine = CompoundLine.THICK_THIN_LINES;
			} else if ("thinThick".equals(compound)) {
				compoundLine = CompoundLine.THIN_THICK_LINES;
			} else if ("tri".equals(compound)) {
				compoundLine = CompoundLine.THIN_THICK_THIN_LINES;
			}
			properties.setProperty(1802, EnumProperty.valueOf(compoundLine));
		}
		if (line.alignment != null) {
			String alignment = line.alignment;
			// Only "in" selects inset; every other token, including an unrecognised one, gives
			// centre.
			PenAlignment penAlignment = PenAlignment.CENTER;
			if ("ctr".equals(alignment)) {
				penAlignment = PenAlignment.CENTER;
			} else if ("in".equals(alignment)) {
				penAlignment = PenAlignment.INSET;
			}
			properties.setProperty(1814, EnumProperty.valueOf(penAlignment));
		}

		new FillConverter();
		// Fill children are tested in a fixed order: noFill, then solidFill, gradientFill and
		// patternFill. The first one present wins and the rest are ignored.
		FillProperties fill;
		if (line.noFill != null) {
			fill = NoFill.getInstance();
		} else if (line.solidFill != null) {
			// -1 means the solid fill carries no alpha value
			int alpha = FillConverter.getAlpha(line.solidFill);
			if (alpha != -1) {
				fill = new SolidFill(ColorConverter.toColor(line.solidFill), IntProperty.valueOf(alpha));
			} else {
				fill = new SolidFill(ColorConverter.toColor(line.solidFill));
			}
		} else if (line.gradientFill != null) {
			// A linear gradient takes precedence over a path gradient; a gradient with neither
			// leaves fill null, so no fill property is written.
			if (line.gradientFill.linear != null) {
				fill = FillConverter.toLinearGradient(line.gradientFill);
			} else if (line.gradientFill.path != null) {
				fill = FillConverter.toPathGradient(line.gradientFill);
			} else {
				fill = null;
			}
		} else if (line.patternFill != null) {
			// A pattern element without a preset uses Pct5. The PatternFill constructor takes the
			// background colour before the foreground colour.
			PatternType defaultPattern = PatternType.Pct5;
			PatternType pattern = line.patternFill.preset != null
					? ValueParser.toPatternType(line.patternFill.preset) : defaultPattern;
			Color foreground = ColorConverter.toColor(line.patternFill.foreground);
			Color background = ColorConverter.toColor(line.patternFill.background);
			fill = new PatternFill(pattern, background, foreground);
		} else {
			fill = null;
		}
		if (fill != null) {
			properties.setProperty(1804, fill);
		}

		PresetDash dash;
		// A preset dash element whose value is null sets no dash at all, and because of the
		// else-if the custom dash element is then not consulted either.
		if (line.presetDash != null) {
			if (line.presetDash.value != null) {
				String value = line.presetDash.value;
				if ("dash".equals(value)) {
					dash = PresetDash.DASH;
				} else if ("dashDot".equals(value)) {
					dash = PresetDash.DASH_DOT;
				} else if ("dot".equals(value)) {
					dash = PresetDash.DOT;
				} else if ("lgDash".equals(value)) {
					dash = PresetDash.LONG_DASH;
				} else if ("lgDashDot".equals(value)) {
					dash = PresetDash.LONG_DASH_DOT;
				} else if ("lgDashDotDot".equals(value)) {
					dash = PresetDash.LONG_DASH_DOT_DOT;
				} else if ("solid".equals(value)) {
					dash = PresetDash.SOLID;
				} else if ("sysDash".equals(value)) {
					dash = PresetDash.SYS_DASH;
				} else if ("sysDashDot".equals(value)) {
					dash = PresetDash.SYS_DASH_DOT;
				} else if ("sysDashDotDot".equals(value)) {
					dash = PresetDash.SYS_DASH_DOT_DOT;
				} else if ("sysDot".equals(value)) {
					dash = PresetDash.SYS_DOT;
				} else {
					dash = PresetDash.SOLID;
				}
				properties.setProperty(1803, dash);
			}
		} else if (line.customDash != null) {
			// Only the presence of the custom dash element is checked; the CustomDash is built
			// with null.
			dash = new CustomDash(null);
			properties.setProperty(1803, dash);
		}

		LineJoin join;
		// Join children are checked in the order round, bevel, miter, and the first one present
		// wins. A miter join records only its limit, under its own property id, and sets no join
		// kind.
		if (line.roundJoin != null) {
			join = LineJoin.Round;
			properties.setProperty(1811, EnumProperty.valueOf(join));
		} else if (line.bevelJoin != null) {
			join = LineJoin.Bevel;
			properties.setProperty(1811, EnumProperty.valueOf(join));
		} else if (line.miterJoin != null) {
			properties.setProperty(1812, IntProperty.valueOf(line.miterJoin.limit));
		}

		// Type, width and length are each set independently, so a head end may carry a type
		// without width or length. An unknown token reaches EnumProperty.valueOf as null.
		if (line.headEnd != null) {
			if (line.headEnd.type != null) {
				properties.setProperty(1805, EnumProperty.valueOf(toArrowType(line.headEnd.type)));
			}
			if (line.headEnd.width != null) {
				properties.setProperty(1807, EnumProperty.valueOf(toArrowWidth(line.headEnd.width)));
			}
			if (line.headEnd.length != null) {
				properties.setProperty(1806, EnumProperty.valueOf(toArrowLength(line.headEnd.length)));
			}
		}

		if (line.tailEnd != null) {
			if (line.tailEnd.type != null) {
				properties.setProperty(1808, EnumProperty.valueOf(toArrowType(line.tailEnd.type)));
			}
			if (line.tailEnd.width != null) {
				properties.setProperty(1810, EnumProperty.valueOf(toArrowWidth(line.tailEnd.width)));
			}
			if (line.tailEnd.length != null) {
				properties.setProperty(1809, EnumProperty.valueOf(toArrowLength(line.tailEnd.length)));
			}
		}

		return properties;
	}

	/**
	 * Width and length accept the same tokens, lg, med and sm; anything else, including null,
	 * gives null.
	 */
	private static ArrowWidth toArrowWidth(String val) {
		if ("lg".equals(val)) {
			return ArrowWidth.Large;
		} else if ("med".equals(val)) {
			return ArrowWidth.Medium;
		} else if ("sm".equals(val)) {
			return ArrowWidth.Small;
		}
		return null;
	}

	private static ArrowLength toArrowLength(String val) {
		if ("lg".equals(val)) {
			return ArrowLength.Large;
		} else if ("med".equals(val)) {
			return ArrowLength.Medium;
		} else if ("sm".equals(val)) {
			return ArrowLength.Small;
		}
		return null;
	}

}
