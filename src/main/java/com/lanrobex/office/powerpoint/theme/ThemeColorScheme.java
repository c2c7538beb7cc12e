package com.lanrobex.office.powerpoint.theme;

import android.util.Log;

import com.lanrobex.office.powerpoint.color.Color2;

/**
 * 对应<a:clrScheme> <br>
 * 色系 <br>
 * This element defines the color scheme for a theme. It shall consist of <br>
 * twelve color values, which correspond with preset named colors which may be <br>
 * used during the rendering.<br>
 * XML <br>
 * Parent Element <br>
 * theme/themeElements <br>
 * <p>
 * Attributes<Br>
 * name <br>
 */
public final class ThemeColorScheme implements ColorSchemeLookup {

	/**
	 * Each colour slot stays null until its setter runs, and getColor treats a null slot as
	 * missing.
	 */
	private Color2 light1;
	private Color2 light2;
	private Color2 dark1;
	private Color2 dark2;
	private Color2 accent1;
	private Color2 accent2;
	private Color2 accent3;
	private Color2 accent4;
	private Color2 accent5;
	private Color2 accent6;
	private Color2 hyperlink;
	private Color2 hyperlinkFollowed;
	/**
	 * Only stored here; getColor never reads the name.
	 */
	private String name;

	public ThemeColorScheme() {

	}

	public ThemeColorScheme(String name) {
		this.name = name;
	}

	/**
	 * Never returns null. An unset slot, or a type with no slot here, yields Color2.TRANSPARENT
	 * plus a warning. A null type throws NullPointerException at the switch.
	 */
	@Override
	public Color2 getColor(SchemeColorType type) {
		Color2 color;
		switch (type) {
		case Accent1:
			color = this.accent1;
			break;
		case Accent2:
			color = this.accent2;
			break;
		case Accent3:
			color = this.accent3;
			break;
		case Accent4:
			color = this.accent4;
			break;
		case Accent5:
			color = this.accent5;
			break;
		case Accent6:
			color = this.accent6;
			break;
		case Dark1:
			color = this.dark1;
			break;
		case Dark2:
			color = this.dark2;
			break;
		case Hyperlink:
			color = this.hyperlink;
			break;
		case HyperlinkFollowed:
			color = this.hyperlinkFollowed;
			break;
		case Light1:
			color = this.light1;
			break;
		case Light2:
			color = this.light2;
			break;
		// StyleColor reads no slot and always returns the shared Color2.STYLE_COLOR constant.
		case StyleColor:
			color = Color2.STYLE_COLOR;
			break;
		default:
			color = null;
			break;
		}
		// Unset scheme colors fall back to transparent
		if (color == null) {
			Log.w("SlideViewer", "Can not find color " + type + ". Use transparent color instead.");
			color = Color2.TRANSPARENT;
		}
		return color;
	}

	/**
	 * Setters accept null, which sends later lookups of that type to the transparent fallback.
	 */
	public void setDark1(Color2 color) {
		this.dark1 = color;
	}

	public void setDark2(Color2 color) {
		this.dark2 = color;
	}

	public void setLight1(Color2 color) {
		this.light1 = color;

	}

	public void setLight2(Color2 color) {
		this.light2 = color;
	}

	public void setAccent1(Color2 color) {
		this.accent1 = color;

	}

	public void setAccent2(Color2 color) {
		this.accent2 = color;
	}

	public void setAccent3(Color2 color) {
		this.accent3 = color;
	}

	public void setAccent4(Color2 color) {
		this.accent4 = color;
	}

	public void setAccent5(Color2 color) {
		this.accent5 = color;
	}

	public void setAccent6(Color2 color) {
		this.accent6 = color;

	}

	public void setHyperlink(Color2 color) {
		this.hyperlink = color;

	}

	public void setHyperlinkFollowed(Color2 color) {
		this.hyperlinkFollowed = color;
	}

}
