/*
 * Gathers presentation-wide settings from up to three parsed package parts into one
 * PresentationProperties object. convert first reads the main presentation part for sizes, font
 * and numbering flags, kinsoku rules and the default text style. It then reads the
 * presentation-properties part for publish, web and print flags, show type, pen colour and recent
 * colours, and finally the optional view-properties part. A part absent from the package is
 * skipped. The result reaches the properties field only at the very end, so getProperties returns
 * null until convert has finished once, and each call replaces the previous result.
 */
package com.lanrobex.office.powerpoint.convert.ooxml;

import com.lanrobex.office.powerpoint.model.BooleanProperty;
import com.lanrobex.office.powerpoint.model.Color;
import com.lanrobex.office.powerpoint.model.ColorListProperty;
import com.lanrobex.office.powerpoint.model.EnumProperty;
import com.lanrobex.office.powerpoint.model.IntProperty;
import com.lanrobex.office.powerpoint.model.LanguageProperty;
import com.lanrobex.office.powerpoint.model.ListStyle;
import com.lanrobex.office.powerpoint.model.MeasureProperty;
import com.lanrobex.office.powerpoint.model.NumberProperty;
import com.lanrobex.office.powerpoint.model.ObjectProperty;
import com.lanrobex.office.powerpoint.model.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.PresentationProperties;
import com.lanrobex.office.powerpoint.model.RunProperties;
import com.lanrobex.office.powerpoint.model.TextProperty;
import com.lanrobex.office.powerpoint.model.types.SlideShowType;
import com.lanrobex.office.powerpoint.pkg.DocumentPackage;
import com.lanrobex.office.powerpoint.pkg.ParsedPart;
import com.lanrobex.office.powerpoint.pkg.PartKey;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ColorListElement;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.HslColorElement;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ListStyleElement;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.PresetColorElement;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ScRgbColorElement;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.SchemeColorElement;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.SrgbColorElement;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.SystemColorElement;
import com.lanrobex.office.powerpoint.xml.openxml.presentation.PresentationElement;
import com.lanrobex.office.powerpoint.xml.openxml.presentation.PresentationPropertiesElement;
import com.lanrobex.office.powerpoint.xml.openxml.presentation.ViewPropertiesElement;

import java.util.ArrayList;
import java.util.List;

public final class PresentationPropertiesConverter {
	/**
	 * Written only as the last step of convert; holds the most recent finished result.
	 */
	private PresentationProperties properties;

	/**
	 * Appends colours to the raw list grouped by kind, not in document order: all scRgb colours
	 * first, then sRGB, HSL, system, scheme and preset. Each of the six source lists is queried
	 * with isEmpty, so none of them may be null.
	 */
	private static void addColors(List list, ColorListElement colorList) {
		List scRgbColors = colorList.scRgbColors;
		if (!scRgbColors.isEmpty()) {
			for (ScRgbColorElement color : (List<ScRgbColorElement>) scRgbColors) {
				list.add(Color.fromScRgb(color.red, color.green, color.blue));
			}
		}
		List srgbColors = colorList.srgbColors;
		if (!srgbColors.isEmpty()) {
			for (SrgbColorElement color : (List<SrgbColorElement>) srgbColors) {
				// The bytes become text with the platform default charset and are parsed as base
				// 16, so "FF8000" gives 16744448. Text that is not hexadecimal throws
				// NumberFormatException and aborts the whole conversion.
				byte[] value = color.value;
				// the value holds the colour as hexadecimal text
				list.add(Color.fromRgb(Integer.valueOf(new String(value), 16).intValue()));
			}
		}
		List hslColors = colorList.hslColors;
		if (!hslColors.isEmpty()) {
			for (HslColorElement color : (List<HslColorElement>) hslColors) {
				list.add(Color.fromHsl(color.hue, color.saturation, color.luminance));
			}
		}
		List systemColors = colorList.systemColors;
		if (!systemColors.isEmpty()) {
			for (SystemColorElement color : (List<SystemColorElement>) systemColors) {
				// System colour values go through the same toSchemeColor lookup as the scheme
				// colours below.
				list.add(Color.fromSchemeColor(ValueParser.toSchemeColor(color.value)));
			}
		}
		List schemeColors = colorList.schemeColors;
		if (!schemeColors.isEmpty()) {
			for (SchemeColorElement color : (List<SchemeColorElement>) schemeColors) {
				list.add(Color.fromSchemeColor(ValueParser.toSchemeColor(color.value)));
			}
		}
		List presetColors = colorList.presetColors;
		if (!presetColors.isEmpty()) {
			for (PresetColorElement color : (List<PresetColorElement>) presetColors) {
				list.add(Color.fromPresetColor(ValueParser.toPresetColor(color.value)));
			}
		}
	}

	/**
	 * Returns null until convert has completed at least once.
	 */
	public final PresentationProperties getProperties() {
		return properties;
	}

	/**
	 * viewPropertiesPart may be null and is then skipped. The other two keys are passed straight
	 * to hasPart, and a part that is present is cast to its expected element type.
	 */
	public final void convert(DocumentPackage documentPackage, PartKey presentationPart,
			PartKey presentationPropertiesPart, PartKey viewPropertiesPart) {
		PresentationProperties presentationProperties = new PresentationProperties();
		if (documentPackage.hasPart(presentationPart)) {
			PresentationElement presentation = (PresentationElement) ((ParsedPart) documentPackage
					.getPart(presentationPart)).getRoot();
			// Scalar attributes of the presentation element are copied without a presence check,
			// so their values are stored whatever they are.
			presentationProperties.setProperty(2201, NumberProperty.valueOf(presentation.serverZoom));
			// Slide width and height are set only when a slide size element exists, and the size
			// type only when that attribute is present.
			if (presentation.slideSize != null) {
				presentationProperties.setProperty(2202, MeasureProperty.create(2, presentation.slideSize.width));
				presentationProperties.setProperty(2203, MeasureProperty.create(2, presentation.slideSize.height));
				if (presentation.slideSize.type != null) {
					presentationProperties.setProperty(2204,
							EnumProperty.valueOf(ValueParser.toSlideSizeType(presentation.slideSize.type)));
				}
			}
			// The notes size is read without a null check, so the presentation element is expected
			// to carry one. Its dimensions are cast to int before being stored.
			presentationProperties.setProperty(2205, MeasureProperty.create(2, (int) presentation.notesSize.width));
			presentationProperties.setProperty(2206, MeasureProperty.create(2, (int) presentation.notesSize.height));
			presentationProperties.setProperty(2207, BooleanProperty.valueOf(presentation.embedTrueTypeFonts));
			presentationProperties.setProperty(2208, BooleanProperty.valueOf(presentation.saveSubsetFonts));
			presentationProperties.setProperty(2209, IntProperty.valueOf(presentation.firstSlideNumber));
			presentationProperties.setProperty(2210, BooleanProperty.valueOf(presentation.rightToLeft));
			presentationProperties.setProperty(2212,
					BooleanProperty.valueOf(presentation.showSpecialPlaceholdersOnTitleSlide));
			presentationProperties.setProperty(2213, BooleanProperty.valueOf(presentation.compatibilityMode));
			presentationProperties.setProperty(2214, BooleanProperty.valueOf(presentation.strictFirstAndLastChars));
			presentationProperties.setProperty(2215, BooleanProperty.valueOf(presentation.removePersonalInfoOnSave));
			presentationProperties.setProperty(2216, BooleanProperty.valueOf(presentation.autoCompressPictures));
			presentationProperties.setProperty(2217, NumberProperty.valueOf((int) presentation.bookmarkIdSeed));
			// Within kinsoku only the language is optional; the invalid start and end character
			// texts are set whenever the element exists.
			if (presentation.kinsoku != null) {
				if (presentation.kinsoku.language != null) {
					presentationProperties.setProperty(2218, new LanguageProperty(presentation.kinsoku.language));
				}
				presentationProperties.setProperty(2219, new TextProperty(presentation.kinsoku.invalidStartChars));
				presentationProperties.setProperty(2220, new TextProperty(presentation.kinsoku.invalidEndChars));
			}
			// Builds a ListStyle from the default text style. Each level that is present becomes
			// ParagraphProperties, and its default run properties, if any, are nested under id
			// 220. The paragraph is stored in the list style under consecutive ids, from 804 for
			// the default level to 813 for level 9, so level 5 lands at 809.
			if (presentation.defaultTextStyle != null) {
				ListStyle listStyle = new ListStyle();
				ListStyleElement textStyle = presentation.defaultTextStyle;
				// One converter instance is reused for every level and for both paragraph and run
				// conversion.
				TextPropertiesConverter textConverter = new TextPropertiesConverter();
				if (textStyle.defaultLevel != null) {
					// A missing level leaves its id unset rather than copying another level.
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.defaultLevel, paragraph);
					if (textStyle.defaultLevel.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.defaultLevel.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(804, ObjectProperty.of(paragraph));
				}
				if (textStyle.level1 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level1, paragraph);
					if (textStyle.level1.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level1.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(805, ObjectProperty.of(paragraph));
				}
				if (textStyle.level2 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level2, paragraph);
					if (textStyle.level2.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level2.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(806, ObjectProperty.of(paragraph));
				}
				if (textStyle.level3 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level3, paragraph);
					if (textStyle.level3.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level3.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(807, ObjectProperty.of(paragraph));
				}
				if (textStyle.level4 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level4, paragraph);
					if (textStyle.level4.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level4.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(808, ObjectProperty.of(paragraph));
				}
				if (textStyle.level5 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level5, paragraph);
					if (textStyle.level5.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level5.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(809, ObjectProperty.of(paragraph));
				}
				if (textStyle.level6 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level6, paragraph);
					if (textStyle.level6.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level6.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(810, ObjectProperty.of(paragraph));
				}
				if (textStyle.level7 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level7, paragraph);
					if (textStyle.level7.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level7.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(811, ObjectProperty.of(paragraph));
				}
				if (textStyle.level8 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level8, paragraph);
					if (textStyle.level8.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level8.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(812, ObjectProperty.of(paragraph));
				}
				if (textStyle.level9 != null) {
					ParagraphProperties paragraph = new ParagraphProperties();
					textConverter.convert(textStyle.level9, paragraph);
					if (textStyle.level9.defaultRunProperties != null) {
						RunProperties run = new RunProperties();
						textConverter.convert(textStyle.level9.defaultRunProperties, run);
						paragraph.setProperty(220, ObjectProperty.of(run));
					}
					listStyle.setProperty(813, ObjectProperty.of(paragraph));
				}
				// The list style is stored even when none of the ten levels was present.
				presentationProperties.setProperty(2227, ObjectProperty.of(listStyle));
			}
		}
		// The next three children are recorded only by presence, as ObjectProperty.FLAG; their
		// content is not read here.
		if (documentPackage.hasPart(presentationPropertiesPart)) {
			PresentationPropertiesElement presentationPropertiesElement = (PresentationPropertiesElement) ((ParsedPart) documentPackage
					.getPart(presentationPropertiesPart)).getRoot();
			if (presentationPropertiesElement.htmlPublishProperties != null) {
				presentationProperties.setProperty(2221, ObjectProperty.FLAG);
			}
			if (presentationPropertiesElement.webProperties != null) {
				presentationProperties.setProperty(2222, ObjectProperty.FLAG);
			}
			if (presentationPropertiesElement.printProperties != null) {
				presentationProperties.setProperty(2223, ObjectProperty.FLAG);
			}
			if (presentationPropertiesElement.showProperties != null) {
				// Show types are tested in the order present, browse, kiosk, and the first one
				// present is stored. If none is present the show type id stays unset, while the
				// pen colour is still checked.
				SlideShowType showType;
				if (presentationPropertiesElement.showProperties.present != null) {
					showType = SlideShowType.Present;
					presentationProperties.setProperty(2224, EnumProperty.valueOf(showType));
				} else if (presentationPropertiesElement.showProperties.browse != null) {
					showType = SlideShowType.Browse;
					presentationProperties.setProperty(2224, EnumProperty.valueOf(showType));
				} else if (presentationPropertiesElement.showProperties.kiosk != null) {
					showType = SlideShowType.Kiosk;
					presentationProperties.setProperty(2224, EnumProperty.valueOf(showType));
				}
				if (presentationPropertiesElement.showProperties.penColor != null) {
					presentationProperties.setProperty(2226,
							ColorConverter.toColor(presentationPropertiesElement.showProperties.penColor));
				}
			}
			// All recent colours go into one list, grouped by colour kind as addColors orders
			// them.
			if (presentationPropertiesElement.recentColors != null) {
				ArrayList list = new ArrayList<>();
				addColors(list, presentationPropertiesElement.recentColors);
				presentationProperties.setProperty(2225, new ColorListProperty(list));
			}
		}
		// Unlike the other two keys, this one may be null, so it is checked before hasPart.
		if (viewPropertiesPart != null && documentPackage.hasPart(viewPropertiesPart)) {
			ViewPropertiesElement viewProperties = (ViewPropertiesElement) ((ParsedPart) documentPackage
					.getPart(viewPropertiesPart)).getRoot();
			if (viewProperties.lastView != null) {
				presentationProperties.setProperty(2228,
						EnumProperty.valueOf(ValueParser.toLastView(viewProperties.lastView)));
			}
			// showComments is copied whenever the view part exists, whether or not lastView was
			// present.
			presentationProperties.setProperty(2211, BooleanProperty.valueOf(viewProperties.showComments));
		}
		// Assigned only after every part has been read, so an exception partway through leaves the
		// previous result in place.
		properties = presentationProperties;
	}
}
