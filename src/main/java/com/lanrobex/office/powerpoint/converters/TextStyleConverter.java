/*
 * Converts one text body of a slide, which is either stored inline or referenced from a style
 * sheet slot, into its plain text and two streams of formatting records. applyTextBody finds the
 * text and a layout style set that matches the text type, then appends the text to the text
 * writer. If run data exists, splitTextRuns breaks the text wherever a paragraph run or a
 * character run ends. buildParagraphs then turns those pieces into paragraph and character
 * property sets. Without run data, the helper builders format whole ranges instead. Every record
 * goes to a sink, keyed by the index of the last character it covers.
 */
package com.lanrobex.office.powerpoint.converters;

import com.lanrobex.office.common.graphics.Color;
import com.lanrobex.office.powerpoint.reader.binary.records.document.styles.StyleSheet;
import com.lanrobex.office.powerpoint.reader.binary.records.document.styles.StyleSlot;
import com.lanrobex.office.powerpoint.reader.binary.records.theme.ThemeColorScheme;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TextRunData;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TabStopEntry;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TextSource;
import com.lanrobex.office.powerpoint.reader.binary.records.text.CharStyleProps;
import com.lanrobex.office.powerpoint.reader.binary.records.text.RunStyle;
import com.lanrobex.office.powerpoint.reader.binary.records.text.StringRef;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TextLength;
import com.lanrobex.office.powerpoint.reader.binary.records.text.ShapeStyleSet;
import com.lanrobex.office.powerpoint.reader.binary.records.text.StyleEntry;
import com.lanrobex.office.powerpoint.reader.binary.records.text.ParagraphStyle;
import com.lanrobex.office.powerpoint.reader.binary.records.text.ParagraphRun;
import com.lanrobex.office.powerpoint.reader.binary.records.text.DefaultValues;
import com.lanrobex.office.powerpoint.reader.binary.records.text.DefaultHolder;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TextBodyProps;
import com.lanrobex.office.powerpoint.reader.binary.records.text.StyleRange;
import com.lanrobex.office.powerpoint.reader.binary.records.text.TextBody;
import com.lanrobex.office.powerpoint.reader.binary.records.text.StyleIndexRef;
import com.lanrobex.office.powerpoint.engine.text.TextWriter;
import com.lanrobex.office.powerpoint.output.ShapeSink;
import com.lanrobex.office.powerpoint.properties.values.UnderlineType;
import com.lanrobex.office.powerpoint.properties.values.TextAlign;
import com.lanrobex.office.powerpoint.properties.values.FontAlignment;
import com.lanrobex.office.powerpoint.properties.values.BreakType;
import com.lanrobex.office.powerpoint.properties.ColorValue;
import com.lanrobex.office.powerpoint.properties.BulletType;
import com.lanrobex.office.powerpoint.properties.BoolProperty;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.CharProperties;
import com.lanrobex.office.powerpoint.properties.TabStopItem;
import com.lanrobex.office.powerpoint.properties.TabAlignment;
import com.lanrobex.office.powerpoint.properties.Color2;
import com.lanrobex.office.powerpoint.properties.TabList;
import com.lanrobex.office.powerpoint.properties.BulletSpec;
import com.lanrobex.office.powerpoint.properties.BulletChar;
import com.lanrobex.office.powerpoint.properties.BulletNone;
import com.lanrobex.office.powerpoint.properties.DimensionValue;
import com.lanrobex.office.powerpoint.properties.ObjectReference;
import com.lanrobex.office.powerpoint.properties.SharedObject;
import com.lanrobex.office.powerpoint.properties.PropertyFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Stateful converter that must be configured before use. The two-argument constructor supplies the
 * master index and the shared object table, and the setters supply the sinks, layouts, theme
 * colours and style sheet. applyTextBody can then be called once per text body, with all output
 * going to the same sinks.
 */
public final class TextStyleConverter {

	// input objects
	private StyleSheet styleSheet;
	/**
	 * Scheme colours read by decodeColor when a colour value names a scheme slot instead of
	 * holding an RGB value.
	 */
	private ThemeColorScheme themeColors;
	/**
	 * Style sets searched by text type; each one holds entries keyed by indent level that supply
	 * inherited paragraph and character styles.
	 */
	private ShapeStyleSet[] layouts;
	/**
	 * Shared objects such as fonts, keyed by Integer index; every font reference built here is a
	 * lookup in this map.
	 */
	private Map objectsById;
	/**
	 * Selects which group of style sheet slots applyTextBody reads for bodies that carry a style
	 * index reference.
	 */
	private int masterIndex;
	/**
	 * Level of the text body most recently passed to applyTextBody.
	 */
	private int currentLevel;

	// output objects
	private TextWriter textSink;
	/**
	 * Receives a paragraph property set keyed by the index of the last character of its paragraph.
	 */
	private ShapeSink paragraphSink;
	/**
	 * Receives a character property set keyed by the index of the last character of its run.
	 */
	private ShapeSink charSink;


	/**
	 * Builds the character properties for one text piece and adds them to charSink at start +
	 * length - 1, so a piece starting at 4 with length 6 is keyed at 9. For each attribute, the
	 * run's own value is used if the run style sets that attribute's flag, or if rewrite is false.
	 * Otherwise the value comes from the layout entry whose indent level matches, and a hard
	 * default applies when no entry matches.
	 */
	private CharProperties buildCharProperties(boolean rewrite, int indent, ShapeStyleSet styleSet, int start, int length, RunStyle runStyle){
		StyleEntry[] styleEntries = styleSet.getEntries();

		CharStyleProps bullet = null;
		// Takes the first layout entry whose indent level equals the paragraph's; the entry stays
		// null when none match, and every later fallback checks for that.
		for (int i = 0; i != styleSet.getEntryCount(); i++) {
			if (indent == styleEntries[i].getIndentLevel()) {
				bullet = styleEntries[i].getCharStyle();
				break;
			}
		}
		CharStyleProps charProps = runStyle.getCharStyle();

		CharProperties props = new CharProperties();

		if (!charProps.hasFlag(128) && rewrite) {
			props.set(101, BoolProperty.valueOf(bullet == null ? false : bullet.isKumi()));
		} else {
			props.set(101, BoolProperty.valueOf(charProps.isKumi()));
		}

		// Sizes are stored times 100, and a size of 0 from either source is replaced by 18. For
		// example, 24 gives 2400, while 0 or a missing layout entry gives 1800.
		int fontSize;
		if(charProps.hasFlag(131072))
		{
			if(charProps.getFontSize() == 0)
			{
				fontSize = 18 * 100;
			}
			else
			{
				fontSize = charProps.getFontSize() * 100;
			}
		}
		else
		{
			if(rewrite)
			{
				if(bullet == null || bullet.getFontSize() == 0)
				{
					fontSize = 18 * 100;
				}
				else
				{
					fontSize = bullet.getFontSize() * 100;
				}
			}
			else
			{
				if(charProps.getFontSize() == 0)
				{
					fontSize = 18 * 100;
				}
				else
				{
					fontSize = charProps.getFontSize() * 100;
				}
			}
		}

		props.set(104, DimensionValue.create(3, fontSize));
		// Bold, italic, underline, position and the font indexes all follow the same three-way
		// choice, but each is gated by a different flag bit on the run style.
		if(!charProps.hasFlag(1) && rewrite)
		{
			if(bullet == null)
			{
				props.set(105, BoolProperty.valueOf(false));
			}
			else
			{
				props.set(105, BoolProperty.valueOf(bullet.isBold()));
			}
		}
		else
		{
			props.set(105, BoolProperty.valueOf(charProps.isBold()));
		}

		if(!charProps.hasFlag(2) && rewrite)
		{
			if(bullet == null)
			{
				props.set(106, BoolProperty.valueOf(false));
			}
			else
			{
				props.set(106, BoolProperty.valueOf(bullet.isItalic()));
			}
		}
		else
		{
			props.set(106, BoolProperty.valueOf(charProps.isItalic()));
		}

		// Color
		if(charProps.hasFlag(262144))
		{
			// decodeColor turns the stored value into RGB. A null colour object maps to AUTOMATIC,
			// and so does a missing layout colour under rewrite.
			Color2 color = charProps.getColor() == null ? Color2.AUTOMATIC : Color2.fromRgb(decodeColor(charProps.getColor().getValue()).getRgb());
			props.set(107, new ColorValue(color));
		}
		else if(rewrite)
		{
			if(bullet == null || bullet.getColor() == null)
			{
				props.set(107, new ColorValue(Color2.AUTOMATIC));
			}
			else
			{
				props.set(107, new ColorValue(Color2.fromRgb(decodeColor(bullet.getColor().getValue()).getRgb())));
			}
		}
		else
		{
			Color2 color = charProps.getColor() == null ? Color2.AUTOMATIC : Color2.fromRgb(decodeColor(charProps.getColor().getValue()).getRgb());
			props.set(107, new ColorValue(color));
		}

		// Underline
		if(charProps.hasFlag(4))
		{
			props.set(110, PropertyFactory.fromEnum(charProps.isUnderline() ? UnderlineType.SINGLE : UnderlineType.NONE));
		}
		else if(rewrite)
		{
			if(bullet == null || !bullet.isUnderline())
			{
				props.set(110, PropertyFactory.fromEnum(UnderlineType.NONE));
			}
			else
			{
				props.set(110, PropertyFactory.fromEnum(UnderlineType.SINGLE));
			}
		}
		else
		{
			props.set(110, PropertyFactory.fromEnum(charProps.isUnderline() ? UnderlineType.SINGLE : UnderlineType.NONE));
		}

		// Property 112 follows exactly the same flag test and sources as property 107, so the two
		// always hold the same colour.
		if(charProps.hasFlag(262144))
		{
			Color2 color = charProps.getColor() == null ? Color2.AUTOMATIC : Color2.fromRgb(decodeColor(charProps.getColor().getValue()).getRgb());
			props.set(112, new ColorValue(color));
		}
		else if(rewrite)
		{
			if(bullet == null || bullet.getColor() == null)
			{
				props.set(112, new ColorValue(Color2.AUTOMATIC));
			}
			else
			{
				props.set(112, new ColorValue(Color2.fromRgb(decodeColor(bullet.getColor().getValue()).getRgb())));
			}
		}
		else
		{
			Color2 color = charProps.getColor() == null ? Color2.AUTOMATIC : Color2.fromRgb(decodeColor(charProps.getColor().getValue()).getRgb());
			props.set(112, new ColorValue(color));
		}

		// Break type is always None, whatever the run style holds.
		props.set(113, PropertyFactory.fromEnum(BreakType.None));

		// Position is scaled by 1000, so a stored 33 becomes 33000. Under rewrite without the
		// flag, a missing layout entry gives 0.
		if(charProps.hasFlag(524288) || !rewrite)
		{
			props.set(119, DimensionValue.create(1, charProps.getPosition() * 1000));
		}
		else
		{
			props.set(119, DimensionValue.create(1, (bullet == null ? 0 : bullet.getPosition()) * 1000));
		}

		// Font references, looked up by index
		if(charProps.hasFlag(65536))
		{
			// The font index is boxed to look the font up in objectsById. An index that has no
			// entry yields a reference to null, and a missing layout entry under rewrite looks up
			// index 0.
			props.set(126, new ObjectReference((SharedObject) objectsById.get(new Integer(charProps.getFontIndex()))));
		}
		else if(rewrite)
		{
			props.set(126, new ObjectReference((SharedObject) objectsById.get(new Integer(bullet == null ? 0 : bullet.getFontIndex()))));
		}
		else
		{
			props.set(126, new ObjectReference((SharedObject) objectsById.get(new Integer(charProps.getFontIndex()))));
		}

		if(charProps.hasFlag(2097152))
		{
			props.set(127, new ObjectReference((SharedObject) objectsById.get(new Integer(charProps.getEastAsianFontIndex()))));
		}
		else if(rewrite)
		{
			props.set(127, new ObjectReference((SharedObject) objectsById.get(new Integer(bullet == null ? 0 : bullet.getEastAsianFontIndex()))));
		}
		else
		{
			props.set(127, new ObjectReference((SharedObject) objectsById.get(new Integer(charProps.getEastAsianFontIndex()))));
		}

		if(charProps.hasFlag(4194304))
		{
			props.set(128, new ObjectReference((SharedObject) objectsById.get(new Integer(charProps.getAnsiFontIndex()))));
		}
		else if(rewrite)
		{
			props.set(128, new ObjectReference((SharedObject) objectsById.get(new Integer(bullet == null ? 0 : bullet.getAnsiFontIndex()))));
		}
		else
		{
			props.set(128, new ObjectReference((SharedObject) objectsById.get(new Integer(charProps.getAnsiFontIndex()))));
		}

		if(charProps.hasFlag(8388608))
		{
			props.set(129, new ObjectReference((SharedObject) objectsById.get(new Integer(charProps.getSymbolFontIndex()))));
		}
		else if(rewrite)
		{
			props.set(129, new ObjectReference((SharedObject) objectsById.get(new Integer(bullet == null ? 0 : bullet.getSymbolFontIndex()))));
		}
		else
		{
			props.set(129, new ObjectReference((SharedObject) objectsById.get(new Integer(charProps.getSymbolFontIndex()))));
		}

		// Properties 130 and 131 always hold empty references.
		props.set(130, new ObjectReference(null));

		props.set(131, new ObjectReference(null));

		// The piece is keyed by its last character index, so adjacent pieces get increasing,
		// non-overlapping keys.
		charSink.add(props, start + length - 1);

		return props;
	}

	/**
	 * Returns the default margin that the holder stores for indent levels 0 to 4. Any other level
	 * returns 0, so level 7 gives 0 rather than an error.
	 */
	private static int getSpacingByIndex(DefaultHolder defaultHolder, int indent) {
		DefaultValues defaultValues = defaultHolder.getDefaultValues();
		short defaultValue = 0;
		switch (indent) {
			case 0:
				defaultValue = defaultValues.getLevel0Margin();
				break;
			case 1:
				defaultValue = defaultValues.getLevel1Margin();
				break;
			case 2:
				defaultValue = defaultValues.getLevel2Margin();
				break;
			case 3:
				defaultValue = defaultValues.getLevel3Margin();
				break;
			case 4:
				defaultValue = defaultValues.getLevel4Margin();
				break;
		}

		return defaultValue;
	}

	/**
	 * Same lookup as getSpacingByIndex, but it reads the per-level indent values; levels outside 0
	 * to 4 give 0.
	 */
	private static int getInsetByIndex(DefaultHolder defaultHolder, int indent) {
		DefaultValues defaultValues = defaultHolder.getDefaultValues();
		short defaultValue = 0;
		switch (indent) {
			case 0:
				defaultValue = defaultValues.getLevel0Indent();
				break;
			case 1:
				defaultValue = defaultValues.getLevel1Indent();
				break;
			case 2:
				defaultValue = defaultValues.getLevel2Indent();
				break;
			case 3:
				defaultValue = defaultValues.getLevel3Indent();
				break;
			case 4:
				defaultValue = defaultValues.getLevel4Indent();
				break;
		}

		return defaultValue;
	}

	private void appendText(String s) {
		textSink.append(s);
	}

	/**
	 * Returns null for -1. Otherwise it builds a Color from the value, resolving scheme slots
	 * first, and returns a fully opaque Color with the red and blue channels exchanged. For
	 * example, 0x03000000 has a zero low 24 bits and scheme index 3, so it is replaced by
	 * themeColors.getColor(3) before the channels are read.
	 */
	private Color decodeColor(int val) {

		Color c;
		if (val == -1) {
			return null;
		}

		// values 0x00000000..0x07000000 refer to theme scheme colors
		int schemeIndex = val >> 24;
		// Only values whose low 24 bits are all zero and whose top byte is 0 to 7 count as scheme
		// references; any other value is used as a literal colour.
		if (val % 0x1000000 == 0 && (schemeIndex >= 0 && schemeIndex <= 7)) {
			val = themeColors.getColor(schemeIndex);
		}

		c = new Color(val, true);

		// The channels read back from c are passed in blue, green, red order, which puts the
		// stored low byte into the red channel of the result.
		return new Color(c.getBlue(), c.getGreen(), c.getRed(), 255);
	}

	/**
	 * Walks the pieces made by splitTextRuns in order. It adds their lengths until they reach the
	 * current paragraph run's length, then emits one paragraph property set keyed at the
	 * paragraph's last character. Each piece also gets its own character properties. When
	 * defaultHolder is non-null, its per-level margin and indent replace the run's own values.
	 */
	private void buildParagraphs(boolean rewrite, ShapeStyleSet layoutStyle, Vector runs, DefaultHolder defaultHolder) {
		int paragraphOffset = 0;
		int paragraphEnd = 0;
		int paragraphLength;

		for (int i = 0; i != runs.size(); i++) {
			TextRun paragraph = (TextRun) runs.get(i);
			paragraph.getText();
			ParagraphRun paragraphRun = paragraph.getParagraphRun();
			paragraphLength = paragraphRun.getLength();

			// The last piece is measured against a length one shorter. For example, with text
			// length 10 and a paragraph run length of 11, pieces of 4 and 6 reach 10 on the last
			// piece, so the paragraph is emitted and keyed at 9.
			if (i == runs.size() - 1) {
				paragraphLength -= 1;
			}

			// paragraphOffset counts the characters of the current paragraph seen so far; it is
			// compared exactly, so a total that jumps past the length never emits a paragraph.
			paragraphOffset += paragraph.getLength();
			if (paragraphOffset == paragraphLength) {
				paragraphRun = paragraph.getParagraphRun();
				RunStyle runStyle = paragraph.getRunStyle();
				boolean paraChanged = paragraph.isParagraphChanged();
				boolean runChanged = paragraph.isRunChanged();

				short indent = paragraphRun.getIndentLevel();

				ParagraphStyle paraStyle = null;
				StyleEntry[] styles = layoutStyle.getEntries();
				// Finds the layout paragraph style for this indent level; it stays null if no
				// entry matches, and the rewrite fallbacks then use fixed defaults.
				for (int j = 0; j != layoutStyle.getEntryCount(); j++) {
					if (indent == styles[j].getIndentLevel()) {
						paraStyle = styles[j].getParagraphStyle();
						break;
					}
				}

				ParagraphStyle pPr = paragraphRun.getStyle();
				ParagraphProperties props = new ParagraphProperties();

				// Under rewrite without flag 256, the left margin is left unset rather than
				// inherited. The conversion maps 288 units to 288 / 576 * 914400 = 457200.
				if (pPr.hasFlag(256)) {
					int leftMargin = defaultHolder == null ? pPr.getLeftMargin() : getSpacingByIndex(defaultHolder, indent);
					// 576 units per inch to 914400 units per inch
					props.set(201, DimensionValue.create(2, (int) (leftMargin / 576.0f * 914400.0f)));
				} else if (!rewrite) {
					int leftMargin = defaultHolder == null ? pPr.getLeftMargin() : getSpacingByIndex(defaultHolder, indent);
					// 576 units per inch to 914400 units per inch
					props.set(201, DimensionValue.create(2, (int) (leftMargin / 576.0f * 914400.0f)));
				}

				props.set(203, BulletType.create(indent));

				// The stored value is the indent minus the left margin, scaled by 1587.5, which
				// equals 914400 / 576 (the same scale as the margin). For example, indent 432 and
				// margin 288 give 144 * 1587.5 = 228600.
				if (pPr.hasFlag(1024)) {
					float magicOffset;
					if (defaultHolder == null) {
						magicOffset = pPr.getIndent() - pPr.getLeftMargin();
					} else {
						magicOffset = getInsetByIndex(defaultHolder, indent) - getSpacingByIndex(defaultHolder, indent);
					}

					props.set(204, DimensionValue.create(2, (int) (magicOffset * 1587.5f)));
				} else if (!rewrite) {
					float magicOffset;
					if (defaultHolder == null) {
						magicOffset = pPr.getIndent() - pPr.getLeftMargin();
					} else {
						magicOffset = getInsetByIndex(defaultHolder, indent) - getSpacingByIndex(defaultHolder, indent);
					}

					props.set(204, DimensionValue.create(2, (int) (magicOffset * 1587.5f)));
				}

				// Alignment
				if (pPr.hasFlag(2048) || !rewrite) {
					props.set(205, PropertyFactory.fromEnum(EnumMappers.mapTextAlign(pPr.getAlignment())));
				} else {
					props.set(205, PropertyFactory.fromEnum(paraStyle == null ? TextAlign.Left : EnumMappers.mapTextAlign(paraStyle.getAlignment())));
				}

				// The default tab size is the paragraph's own under flag 32768 or without rewrite;
				// otherwise it comes from the layout style, or is 0 when no layout style matched.
				props.set(206, DimensionValue.create(2, pPr.hasFlag(32768) || !rewrite ? pPr.getDefaultTabSize() : paraStyle == null ? 0 : paraStyle.getDefaultTabSize()));

				// True only when the chosen source's text direction equals 1. Under rewrite
				// without flag 2097152 and with no layout style, the result is false.
				props.set(207, BoolProperty.valueOf(pPr.hasFlag(2097152) ? pPr.getTextDirection() == 1 : !rewrite ? pPr.getTextDirection() == 1 : paraStyle != null && paraStyle.getTextDirection() == 1));

				// The three wrap-related properties each need the source's wrap flags to be
				// present. Without them, 208 and 210 default to FALSE, but 211 defaults to TRUE.
				if (pPr.hasFlag(131072)) {
					if (pPr.getWrapFlags() != null) {
						props.set(208, BoolProperty.valueOf(pPr.isCharWrap()));
					} else {
						props.set(208, BoolProperty.FALSE);
					}
				} else if (rewrite) {
					if (paraStyle != null && paraStyle.getWrapFlags() != null) {
						props.set(208, BoolProperty.valueOf(paraStyle.isCharWrap()));
					} else {
						props.set(208, BoolProperty.FALSE);
					}
				} else if (pPr.getWrapFlags() != null) {
					props.set(208, BoolProperty.valueOf(pPr.isCharWrap()));
				} else {
					props.set(208, BoolProperty.FALSE);
				}

				if (pPr.hasFlag(65536) || !rewrite) {
					props.set(209, PropertyFactory.fromEnum(EnumMappers.mapFontAlignment(pPr.getFontAlignment())));
				} else {
					props.set(209, PropertyFactory.fromEnum(paraStyle == null ? FontAlignment.Automatic : EnumMappers.mapFontAlignment(paraStyle.getFontAlignment())));
				}

				if (pPr.hasFlag(262144)) {
					if (pPr.getWrapFlags() != null) {
						props.set(210, BoolProperty.valueOf(pPr.isWordWrap()));
					} else {
						props.set(210, BoolProperty.FALSE);
					}
				} else if (rewrite) {
					if (paraStyle != null && paraStyle.getWrapFlags() != null) {
						props.set(210, BoolProperty.valueOf(paraStyle.isWordWrap()));
					} else {
						props.set(210, BoolProperty.FALSE);
					}
				} else if (pPr.getWrapFlags() != null) {
					props.set(210, BoolProperty.valueOf(pPr.isWordWrap()));
				} else {
					props.set(210, BoolProperty.FALSE);
				}

				if (pPr.hasFlag(524288)) {
					if (pPr.getWrapFlags() != null) {
						props.set(211, BoolProperty.valueOf(pPr.isOverflow()));
					} else {
						props.set(211, BoolProperty.TRUE);
					}
				} else if (rewrite) {
					if (paraStyle != null && paraStyle.getWrapFlags() != null) {
						props.set(211, BoolProperty.valueOf(paraStyle.isOverflow()));
					} else {
						props.set(211, BoolProperty.TRUE);
					}
				} else if (pPr.getWrapFlags() != null) {
					props.set(211, BoolProperty.valueOf(pPr.isOverflow()));
				} else {
					props.set(211, BoolProperty.TRUE);
				}

				// Line spacing and the spacing before and after are stored times 20, so 100
				// becomes 2000. Under rewrite without their flags, these three properties are left
				// unset rather than taken from the layout.
				if (pPr.hasFlag(4096) || !rewrite) {
					props.set(212, DimensionValue.create(3, pPr.getLineSpacing() * 20));
				}

				if (pPr.hasFlag(8192) || !rewrite) {
					props.set(213, DimensionValue.create(3, pPr.getSpaceBefore() * 20));
				}

				if (pPr.hasFlag(16384) || !rewrite) {
					props.set(214, DimensionValue.create(3, pPr.getSpaceAfter() * 20));
				}

				// Bullet Property
				BulletSpec spec;
				// A bullet is described only when the paragraph both shows one and has one;
				// otherwise the bullet spec is BulletNone and properties 215 to 217 are not set.
				if (pPr.isBulletVisible() && pPr.hasBullet()) {
					if (pPr.hasFlag(32)) {
						pPr.getBulletColor();
					}
					// Property 215 is always black here, whatever the paragraph's own bullet
					// colour holds.
					props.set(215, Color2.BLACK);

					boolean defaultBulletSize;
					int bulletSize = pPr.getBulletSize();
					// Under rewrite without its own size, the size comes from the layout style. A
					// size of 0, or no layout style, means the default of 1800; otherwise the size
					// is multiplied by 100, so 75 becomes 7500.
					if (pPr.hasFlag(64) && pPr.hasBulletSize()) {
						defaultBulletSize = pPr.getBulletSize() == 0;
					} else if (!rewrite) {
						defaultBulletSize = pPr.getBulletSize() == 0;
					} else {
						defaultBulletSize = paraStyle == null || paraStyle.getBulletSize() == 0;
						bulletSize = paraStyle == null ? 0 : paraStyle.getBulletSize();
					}
					props.set(216, DimensionValue.create(3, defaultBulletSize ? 1800 : bulletSize * 100));

					int bulletFontIndex;
					// With no layout style under rewrite, font index 0 is looked up; an index that
					// is not in objectsById gives a reference to null.
					if (pPr.hasFlag(16) && pPr.hasBulletFont()) {
						bulletFontIndex = pPr.getBulletFont();
					} else if (!rewrite) {
						bulletFontIndex = pPr.getBulletFont();
					} else {
						bulletFontIndex = paraStyle == null ? 0 : paraStyle.getBulletFont();
					}
					props.set(217, new ObjectReference((SharedObject) objectsById.get(new Integer(bulletFontIndex))));

					char bulletChar;
					// The bullet character is the stored value cast to char; under rewrite with no
					// layout style it is character 0.
					if (pPr.hasBulletChar() || !rewrite) {
						bulletChar = (char) pPr.getBulletChar();
					} else if (paraStyle == null) {
						bulletChar = 0;
					} else {
						bulletChar = (char) paraStyle.getBulletChar();
					}

					spec = BulletChar.create(bulletChar);
				} else {
					spec = BulletNone.getInstance();
				}
				props.set(218, spec);

				// Tab Stops
				TabList tabStopsList = new TabList(new ArrayList());
				// Tab positions are copied as stored and only the alignment is mapped. When the
				// chosen source has no tab stops, the list stays empty rather than null.
				if (pPr.hasFlag(1048576)) {
					if (pPr.getTabStops() != null) {
						List stops = new ArrayList();
						short tabStopsCount = pPr.getTabStops().getCount();
						TabStopEntry[] tabStopEntries = pPr.getTabStops().getEntries();
						for (int j = 0; j != tabStopsCount; j++) {
							short position = tabStopEntries[j].getPosition();
							TabAlignment alignment = EnumMappers.mapTabAlignment(tabStopEntries[j].getAlignment());
							stops.add(new TabStopItem(position, alignment));
						}
						tabStopsList = new TabList(stops);
					}
				} else {
					if (rewrite) {
						if (paraStyle != null && paraStyle.getTabStops() != null) {
							List stops = new ArrayList();
							short tabStopsCount = paraStyle.getTabStops().getCount();
							TabStopEntry[] tabStopEntries = paraStyle.getTabStops().getEntries();
							for (int j = 0; j != tabStopsCount; j++) {
								short position = tabStopEntries[j].getPosition();
								TabAlignment alignment = EnumMappers.mapTabAlignment(tabStopEntries[j].getAlignment());
								stops.add(new TabStopItem(position, alignment));
							}
							tabStopsList = new TabList(stops);
						}
					} else if (pPr.getTabStops() != null) {
						List stops = new ArrayList();
						short tabStopsCount = pPr.getTabStops().getCount();
						TabStopEntry[] tabStopEntries = pPr.getTabStops().getEntries();
						for (int j = 0; j != tabStopsCount; j++) {
							short position = tabStopEntries[j].getPosition();
							TabAlignment alignment = EnumMappers.mapTabAlignment(tabStopEntries[j].getAlignment());
							stops.add(new TabStopItem(position, alignment));
						}
						tabStopsList = new TabList(stops);
					}
				}
				props.set(219, tabStopsList);

				// paragraphEnd is the running end offset of all emitted paragraphs, so each
				// paragraph is keyed at its own last character. The offset is reset so that the
				// next paragraph is counted from zero.
				paragraphEnd += paragraphOffset;
				paragraphSink.add(props, paragraphEnd - 1);
				paragraphOffset = 0;
			}

			TextRun run = (TextRun) runs.get(i);

			// Character properties are built for every piece, whether or not it closed a
			// paragraph, using the indent of the piece's own paragraph run.
			buildCharProperties(rewrite, run.getParagraphRun().getIndentLevel(), layoutStyle, run.getStart(), run.getLength(), run.getRunStyle());
		}
	}

	/**
	 * Leaves masterIndex at 0 and objectsById null, so any font lookup needs the two-argument
	 * constructor to have run.
	 */
	public TextStyleConverter(){
		super();
	}

	/**
	 * Cuts the text into pieces that each lie within exactly one paragraph run and one character
	 * run, then passes them to buildParagraphs. deltaPara and deltaChar hold what remains of the
	 * current paragraph and character runs, and -1 means the run must be reloaded. The loop stops
	 * when the text or either run array is exhausted.
	 */
	private void splitTextRuns(boolean rewrite, String text, TextRunData runData, DefaultHolder defaultHolder, ShapeStyleSet layoutStyle) {
		ParagraphRun[] paragraphRuns = runData.getParagraphRuns();
		RunStyle[] characterRuns = runData.getCharacterRuns();

		int paraRunIndex = 0;
		int charRunIndex = 0;
		int deltaPara = -1, deltaChar = -1;

		Vector runs = new Vector();

		int nextOffset;
		// For example, a paragraph of length 10 with character runs of 4 and 6 gives two pieces.
		// The first is [0,4), and the paragraph keeps 6 remaining. The second is [4,10), where
		// both runs end and both indexes advance.
		for (int textOffset = 0; textOffset <= text.length() && paraRunIndex < paragraphRuns.length && charRunIndex < characterRuns.length; textOffset = nextOffset) {
			ParagraphRun paragraphRun = paragraphRuns[paraRunIndex];
			RunStyle runStyle = characterRuns[charRunIndex];

			int paraLen = paragraphRun.getLength();
			int runLen = runStyle.getLength();
			// True when both remainders were reset, that is, at the very start or right after both
			// runs ended together.
			boolean firstPiece = deltaPara == -1 && deltaChar == -1;

			if (deltaPara == -1)
				deltaPara = paraLen;
			if (deltaChar == -1)
				deltaChar = runLen;

			boolean paragraphChanged;
			boolean runChanged;
			int nextDeltaPara;
			// A fresh paragraph and character run of equal length are consumed together as one
			// unchanged piece.
			if (paraLen == runLen && firstPiece) {
				paraRunIndex++;
				charRunIndex++;
				deltaPara = runLen;
				paragraphChanged = false;
				runChanged = false;
				deltaChar = -1;
				nextDeltaPara = -1;
			} else if (deltaPara < paraLen) {
				if (deltaPara == deltaChar) { // both runs end here
					paraRunIndex++;
					charRunIndex++;
					paragraphChanged = true;
					runChanged = false;
					deltaChar = -1;
					nextDeltaPara = -1;
				} else if (deltaPara < deltaChar) { // paragraph ends first
					paraRunIndex++;
					deltaChar = deltaChar - deltaPara;
					paragraphChanged = true;
					runChanged = true;
					nextDeltaPara = -1;
				} else { // character run ends first
					charRunIndex++;
					nextDeltaPara = deltaPara - deltaChar;
					deltaPara = deltaChar;
					paragraphChanged = true;
					runChanged = false;
					deltaChar = -1;
				}
			} else if (deltaChar < runLen) {
				if (deltaPara == deltaChar) { // both runs end here
					paraRunIndex++;
					charRunIndex++;
					paragraphChanged = false;
					runChanged = true;
					deltaChar = -1;
					nextDeltaPara = -1;
				} else if (deltaChar < deltaPara) { // character run ends first
					charRunIndex++;
					nextDeltaPara = deltaPara - deltaChar;
					deltaPara = deltaChar;
					paragraphChanged = true;
					runChanged = true;
					deltaChar = -1;
				} else { // paragraph ends first
					paraRunIndex++;
					deltaChar = deltaChar - deltaPara;
					paragraphChanged = false;
					runChanged = true;
					nextDeltaPara = -1;
				}
			} else if (deltaPara < deltaChar) { // paragraph ends first
				paraRunIndex++;
				deltaChar = deltaChar - deltaPara;
				paragraphChanged = false;
				runChanged = true;
				nextDeltaPara = -1;
			} else { // character run ends first
				charRunIndex++;
				nextDeltaPara = deltaPara - deltaChar;
				deltaPara = deltaChar;
				paragraphChanged = true;
				runChanged = false;
				deltaChar = -1;
			}

			// The next start is taken before trimming. A piece that would pass the end of the text
			// is shortened by one, so 4 + 7 against length 10 gives [4,10), and the loop then ends
			// because 11 exceeds the length.
			nextOffset = textOffset + deltaPara;
			if (nextOffset > text.length()) {
				deltaPara--;
			}
			// Each piece is recorded with its text, start, length, both source runs and the two
			// change flags. deltaPara then takes the remainder saved for the paragraph, or -1.
			String run = text.substring(textOffset, textOffset + deltaPara);
			runs.add(new TextRun(this, run, textOffset, deltaPara, paragraphRun, runStyle, paragraphChanged, runChanged));
			deltaPara = nextDeltaPara;
		}

		// Inherited margins come from defaultHolder only when one was passed; the style sheet path
		// passes null.
		buildParagraphs(rewrite, layoutStyle, runs, defaultHolder);
	}

	public void setStyleSheet(StyleSheet styleSheet) {
		this.styleSheet = styleSheet;
	}

	public void setTextSink(TextWriter textSink) {
		this.textSink = textSink;
	}

	public void setCharSink(ShapeSink charSink) {
		this.charSink = charSink;
	}

	public void setParagraphSink(ShapeSink paragraphSink) {
		this.paragraphSink = paragraphSink;
	}

	/**
	 * Required before any colour is decoded whose value names a scheme slot.
	 */
	public void setThemeColors(ThemeColorScheme themeColors) {
		this.themeColors = themeColors;
	}

	/**
	 * Must be set before applyTextBody, which iterates this array for every text body.
	 */
	public void setLayouts(ShapeStyleSet[] layouts) {
		this.layouts = layouts;
	}

	public TextStyleConverter(int masterIndex, Map objectsById) {
		this();
		this.masterIndex = masterIndex;
		this.objectsById = objectsById;
	}

	/**
	 * Takes the text either from the style sheet slot selected by masterIndex and the body's style
	 * index, or from the body itself. It appends the text to textSink before any formatting
	 * records, then emits character and paragraph properties keyed by the last character index
	 * they cover. A body with no text source and no string reference produces no output.
	 */
	public void applyTextBody(TextBody textBody, boolean rewrite) {
		currentLevel = textBody.getLevel();

		String renderedText;
		ShapeStyleSet layoutStyle = null;

		StyleIndexRef styleIndexRef;
		if ((styleIndexRef = textBody.getStyleIndexRef()) != null) {
			int styleIndex = styleIndexRef.getIndex();
			if (styleSheet != null) {
				// Without a style sheet, or with an index at or past the group's length, a
				// referenced body produces nothing at all, not even text.
				StyleSlot[] styleGroup = styleSheet.getSlots(masterIndex);
				if (styleIndex < styleGroup.length) {
					StyleSlot styleSlot = styleGroup[styleIndex];
					TextLength styleType = styleSlot.getTextLength();
					TextSource styleText = styleSlot.getTextSource();
					StringRef styleTextReference = styleSlot.getStringRef();
					if (styleText == null && styleTextReference == null) {
						return;
					}

					int elementType = styleType.getTextType();
					if (styleText != null) {
						String rawText = styleText.getText();
						renderedText = EnumMappers.replaceVerticalTabs(rawText, elementType);
					} else if(styleTextReference == null) {
						renderedText = null;
					} else {
						String rawTextReference = styleTextReference.getText();
						renderedText = EnumMappers.replaceVerticalTabs(rawTextReference, elementType);
					}

					// The first layout whose text type equals the body's is used. For type 4, a
					// layout of type 5 is the fallback when no type-4 layout exists.
					for (int i = 0; i != layouts.length; i++) {
						if (layouts[i].getTextType() == elementType) {
							layoutStyle = layouts[i];
							break;
						}
					}

					if (4 == elementType && layoutStyle == null) {
						for (int i = 0; i != layouts.length; i++) {
							if (layouts[i].getTextType() == 5) {
								layoutStyle = layouts[i];
								break;
							}
						}
					}

					// The text goes to textSink first, so its position is fixed before any
					// property keyed by character index is added.
					appendText(renderedText);

					TextRunData textRunData = styleSlot.getTextRunData();

					if (textRunData != null) {
						// The run lengths are fitted to the rendered length before splitting, and
						// the split relies on those lengths to cut the text.
						textRunData.adjustToLength(renderedText.length());

						splitTextRuns(rewrite, renderedText, textRunData, null, layoutStyle);
					} else {
						// Without run data, formatting comes from the layout entries through the
						// builders, paired by position with the body's style ranges. This needs a
						// layout style with at least as many entries as there are ranges.
						CharPropertyBuilder charPropertyBuilder = new CharPropertyBuilder(objectsById);
						LayoutBuilder layoutBuilder = new LayoutBuilder(objectsById);

						TextBodyProps textSpecProps;
						if ((textSpecProps = textBody.getTextBodyProps()) != null) {
							StyleRange[] styleRanges = textSpecProps.getStyleRanges();
							StyleEntry[] styleEntries = layoutStyle.getEntries();

							// For types 5 and above, a range is used only when its indent level
							// equals that of the layout entry at the same position; for lower
							// types, every range is used.
							if (elementType >= 5) {
								for (int i = 0; i != styleRanges.length; i++) {
									StyleRange currentStyle = styleRanges[i];
									StyleEntry layoutEntry = styleEntries[i];
									if (currentStyle.getIndentLevel() == layoutEntry.getIndentLevel()) {
										int runOffset = currentStyle.getOffset();
										int runIndent = currentStyle.getIndentLevel();
										CharProperties currentCharProps = layoutBuilder.build(layoutEntry.getCharStyle());
										// Each range's properties are keyed one before its offset,
										// so a range at offset 12 is keyed at 11.
										charSink.add(currentCharProps, runOffset - 1);
										ParagraphProperties currentParagraphProps = charPropertyBuilder.build(runIndent, elementType, layoutEntry.getParagraphStyle(), currentCharProps);
										paragraphSink.add(currentParagraphProps, runOffset - 1);
									}
								}
							} else {
								for (int i = 0; i != styleRanges.length; i++) {
									StyleRange currentStyle = styleRanges[i];
									StyleEntry currentCharStyle = styleEntries[i];
									int runOffset = currentStyle.getOffset();
									int dummyDebug = currentStyle.getIndentLevel();
									CharProperties currentCharProps = layoutBuilder.build(currentCharStyle.getCharStyle());
									charSink.add(currentCharProps, runOffset - 1);
									ParagraphProperties currentParagraphProps = charPropertyBuilder.build(dummyDebug, elementType, currentCharStyle.getParagraphStyle(), currentCharProps);
									paragraphSink.add(currentParagraphProps, runOffset - 1);
								}
							}

						} else {
							// With neither run data nor style ranges, one empty character set and
							// one empty paragraph set cover the whole text, keyed at length - 1.
							int runLen = renderedText.length();
							CharProperties currentCharProps = new CharProperties();
							charSink.add(currentCharProps, runLen - 1);

							ParagraphProperties currentParaProps = new ParagraphProperties();
							paragraphSink.add(currentParaProps, runLen - 1);
						}
					}
				}
			}
		}
		else {
			// Inline bodies use the same text and layout selection as referenced ones, but they
			// also pass the body's DefaultHolder on to the run split.
			TextLength textLength = textBody.getTextLength();
			TextSource runText = textBody.getTextSource();
			StringRef runReference = textBody.getStringRef();

			if (runText == null && runReference == null) {
				return;
			}

			int elementType = textLength.getTextType();
			if (runText != null) {
				String rawText = runText.getText();
				renderedText = EnumMappers.replaceVerticalTabs(rawText, elementType);
			} else if (runReference == null) {
				renderedText = null;
			} else {
				String rawText = runReference.getText();
				renderedText = EnumMappers.replaceVerticalTabs(rawText, elementType);
			}

			for (int i = 0; i != layouts.length; i++) {
				if (layouts[i].getTextType() == elementType) {
					layoutStyle = layouts[i];
					break;
				}
			}

			if (4 == elementType && layoutStyle == null) {
				for (int i = 0; i != layouts.length; i++) {
					if (layouts[i].getTextType() == 5) {
						layoutStyle = layouts[i];
						break;
					}
				}
			}

			appendText(renderedText);

			TextRunData textRunData = textBody.getTextRunData();
			// May be null; when it is non-null, buildParagraphs takes left margins and indents
			// from its per-level values.
			DefaultHolder defaultHolder = textBody.getDefaultHolder();
			if (textRunData != null) {
				textRunData.adjustToLength(renderedText.length());

				splitTextRuns(rewrite, renderedText, textRunData, defaultHolder, layoutStyle);
			} else {
				CharPropertyBuilder charPropertyBuilder = new CharPropertyBuilder(objectsById);
				LayoutBuilder layoutBuilder = new LayoutBuilder(objectsById);
				// Null when no layout matched, so the range and first-entry paths below need a
				// matching layout.
				StyleEntry[] styleEntries = layoutStyle == null ? null : layoutStyle.getEntries();

				TextBodyProps textSpecProps;
				if ((textSpecProps = textBody.getTextBodyProps()) != null) {
					StyleRange[] styleRanges = textSpecProps.getStyleRanges();

					if (elementType >= 5) {
						for (int i = 0; i != styleRanges.length; i++) {
							StyleRange currentStyle = styleRanges[i];
							StyleEntry layoutEntry = styleEntries[i];
							if (currentStyle.getIndentLevel() == layoutEntry.getIndentLevel()) {
								int runOffset = currentStyle.getOffset();
								int runIndent = currentStyle.getIndentLevel();
								CharProperties currentCharProps = layoutBuilder.build(layoutEntry.getCharStyle());
								charSink.add(currentCharProps, runOffset - 1);
								ParagraphProperties currentParagraphProps = charPropertyBuilder.build(runIndent, elementType, layoutEntry.getParagraphStyle(), currentCharProps);
								paragraphSink.add(currentParagraphProps, runOffset - 1);
							}
						}
					} else {
						for (int i = 0; i != styleRanges.length; i++) {
							StyleRange currentStyle = styleRanges[i];
							StyleEntry currentCharStyle = styleEntries[i];
							int runOffset = currentStyle.getOffset();
							int dummyDebug = currentStyle.getIndentLevel();
							CharProperties currentCharProps = layoutBuilder.build(currentCharStyle.getCharStyle());
							charSink.add(currentCharProps, runOffset - 1);
							ParagraphProperties currentParagraphProps = charPropertyBuilder.build(dummyDebug, elementType, currentCharStyle.getParagraphStyle(), currentCharProps);
							paragraphSink.add(currentParagraphProps, runOffset - 1);
						}
					}

				} else if (elementType == 0 || 6 == elementType) {
					// No style ranges: apply the layout's first entry to the whole text.
					int runLen = renderedText.length();
					// Types 0 and 6 without ranges take the layout's first entry at indent level 0
					// for the whole text.
					CharProperties currentCharProps = layoutBuilder.build(styleEntries[0].getCharStyle());
					charSink.add(currentCharProps, runLen - 1);

					ParagraphProperties currentParaProps = charPropertyBuilder.build(0, elementType, styleEntries[0].getParagraphStyle(), currentCharProps);
					paragraphSink.add(currentParaProps, runLen - 1);
				} else {
					// Any other type without ranges gets empty property sets keyed at the last
					// character.
					int runLen = renderedText.length();
					CharProperties currentCharProps = new CharProperties();
					charSink.add(currentCharProps, runLen - 1);

					ParagraphProperties currentParaProps = new ParagraphProperties();
					paragraphSink.add(currentParaProps, runLen - 1);
				}
			}
		}
	}

}
