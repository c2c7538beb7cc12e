/*
 * Lays out paragraph bullets. formatBulletNumber turns the last counter of a NumberingState into
 * numbered text such as "iv." or "b)" for auto-number bullets, and for any other bullet it formats
 * the bullet character against the paragraph text. computeIndent measures that text through
 * measureBulletText and works out how far the paragraph's text starts after the bullet. All
 * methods are static and keep no state between calls.
 */
package com.lanrobex.office.powerpoint.ids;

import com.lanrobex.office.PatternFormatter;
import com.lanrobex.office.powerpoint.model.AutoNumberBullet;
import com.lanrobex.office.powerpoint.model.BulletChar;
import com.lanrobex.office.powerpoint.model.BulletSpec;
import com.lanrobex.office.powerpoint.model.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.text.Paragraph;
import com.lanrobex.office.powerpoint.model.types.AutoNumberScheme;
import com.lanrobex.office.powerpoint.model.types.TextAlign;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.powerpoint.view.tree.NumberingState;

public final class BulletLayout {

	/**
	 * Compute the horizontal space taken by a paragraph's bullet: the bullet
	 * width (halved for centered text, zero for right-aligned text unless the
	 * first line is indented) plus the gap up to the next tab position.
	 */
	public static float computeIndent(NumberingState numbering, GraphicsContext dc, Paragraph p) {
		// ---------------
		// bullet
		// ---------------
		float bulletWidth = 0f;
		final TextAlign align = p.getAlign();
		// A first-line indent always reserves the full bullet width. Otherwise right-aligned text
		// reserves none and centered text reserves half, so a 20-unit bullet counts as 10.
		if (!p.isFirstLineIndented()) {
			if (align != TextAlign.Right) {
				bulletWidth = measureBulletText(numbering, dc, p);
				if (align == TextAlign.Center) {
					bulletWidth *= 0.5f;
				}
			}
		} else {
			bulletWidth = measureBulletText(numbering, dc, p);
		}
		// ---------------
		// columns (snap to tabbing)
		// ---------------
		float colIndent;
		// The gap either snaps the bullet's end to the paragraph's tab stops or, when bullet plus
		// start offset falls short of the run width, pads out to that width. For example, bullet
		// 10, vertex 5 and run width 40 give a gap of 25 and a total of 35.
		if (p != null) {
			float vertex = dc.measureWidth(p.getStart() + p.getLength());
			float runWidth = dc.measureWidth(p.getLength());
			float runIndent = bulletWidth + vertex;
			if (runIndent >= runWidth) {
				colIndent = p.snapToTab(runIndent, dc);
			} else {
				colIndent = runWidth - vertex - bulletWidth;
			}
		} else {
			// Rounds the bullet width up to a multiple of the default size. Width 30 with size 12
			// gives 30/12 = 2, so 24; that is short, so it becomes 36 and leaves a gap of 6.
			float defaultSize = dc.measureWidth(ParagraphProperties.getDefaultSize());
			float snapped = (int) bulletWidth / (int) (defaultSize + 0.5) * defaultSize;
			if (snapped < bulletWidth) {
				snapped += defaultSize;
			}
			colIndent = snapped - bulletWidth;
		}
		// ---------------
		// total indent
		// ---------------
		float totalIndent = bulletWidth + colIndent;
		return totalIndent;
	}

	/**
	 * Writes a 1-based number in lowercase bijective base 26, so 1 is "a", 26 is "z", 27 is "aa"
	 * and 28 is "ab". Zero and negative numbers count as 1.
	 */
	private static String toAlphabetic(int number) {
		if (number <= 0) {
			number = 1;
		}
		number--;
		if (number < 26) {
			char c = 'a';
			c += number;
			return Character.toString(c);
		}
		StringBuilder bulletText = new StringBuilder();
		while (number >= 0) {
			char c = 'a';
			c += number % 26;
			bulletText.insert(0, c);
			// Subtracting one after each division means there is no zero digit. For 27, the
			// decremented 26 emits 'a', moves to 26/26-1 = 0, emits another 'a' and stops at -1.
			number = number / 26 - 1;
		}
		return bulletText.toString();
	}

	/**
	 * Produce formatted bullet text.
	 */
	public static String formatBulletNumber(NumberingState numbering, Paragraph p) {
		if (numbering == null) {
			throw new AssertionError();
		}
		BulletSpec bullet = p.getBullet();
		String text = p.getText();
		String newText = null;
		if (bullet instanceof AutoNumberBullet) {
			// Only the last entry of the counters is formatted; outer levels never appear in the
			// text.
			int c = numbering.counters[numbering.counters.length - 1];
			AutoNumberScheme n = ((AutoNumberBullet) bullet).getScheme();
			String format = null;
			String bulletSuffix = null;
			switch (n) {
			case RomanUpperCasePeriod:
				format = RomanNumerals.toRoman(c).toUpperCase();
				bulletSuffix = ".";
				break;
			case RomanLowerCasePeriod:
				format = RomanNumerals.toRoman(c);
				bulletSuffix = ".";
				break;
			// Uses the same bijective base-26 scheme as toAlphabetic but in uppercase, so 3 gives
			// "C)" and 28 gives "AB)".
			case AlphaUpperCaseParenR:
				if (c <= 0) {
					c = 1;
				}
				c--;
				if (c < 26) {
					format = Character.toString((char) ('A' + c));
					bulletSuffix = ")";
					break;
				}
				StringBuilder buffer = new StringBuilder();
				while (c >= 0) {
					buffer.insert(0, (char) ('A' + (c % 26)));
					c = c / 26 - 1;
				}
				format = buffer.toString();
				bulletSuffix = ")";
				break;
			case AlphaLowerCaseParenR:
				format = toAlphabetic(c);
				bulletSuffix = ")";
				break;
			case ArabicPeriod:
				format = Integer.toString(c);
				bulletSuffix = ".";
				break;
			case ArabicParenRight:
				format = Integer.toString(c);
				bulletSuffix = ")";
				break;
			// Any other scheme gets the plain number with no suffix.
			default:
				return Integer.toString(c);
			}
			newText = format.concat(bulletSuffix);
		} else {
			// A bullet that is not auto-numbered must be a BulletChar. Its character, as a string,
			// is formatted with the paragraph text by PatternFormatter.
			newText = PatternFormatter.format("" + ((BulletChar) bullet).getChar(), text);
		}
		return newText;
	}

	/**
	 * Returns the width of the formatted bullet in the context's font metrics; computeIndent uses
	 * it for the bullet part of the indent.
	 */
	private static float measureBulletText(NumberingState numbering, GraphicsContext context, Paragraph paragraph) {
		String bullet = formatBulletNumber(numbering, paragraph);
		return context.getMetrics().measure(bullet);
	}
}
