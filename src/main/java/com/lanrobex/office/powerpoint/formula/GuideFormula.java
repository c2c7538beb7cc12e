/*
 * Evaluates one built-in guide against the shape size held in the map under "w" and "h". The
 * result is a fraction or extreme of those sides, or a fixed angle in 60000ths of a degree.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

public final class GuideFormula implements Expression {
	/**
	 * The built-in guide this formula evaluates.
	 */
	private GuideType guide;

	public GuideFormula(GuideType guide) {
		this.guide = guide;
	}

	@Override
	public final double evaluate(Map map) {
		// Both keys must map to Double values; a missing key unboxes null and throws
		// NullPointerException before the switch runs.
		double w = (Double) map.get("w");
		double h = (Double) map.get("h");
		
		double result = 0;
		
		switch (guide) {
		case _b:
			result = h;
			break;
		// Angle guides ignore w and h: 5400000 is 90 degrees, so this case is 180 degrees and the
		// eighth cases below step by 45 degrees.
		case _cd2:
			result = 5400000.0d * 2;
			break;
		case _cd4:
			result = 5400000.0d;
			break;
		case _cd8:
			result = 2700000.0d;
			break;
		case _3cd4:
			result = 5400000.0d * 3;
			break;
		case _3cd8:
			result = 2700000.0d * 3;
			break;
		case _5cd8:
			result = 2700000.0d * 5;
			break;
		case _7cd8:
			result = 2700000.0d * 7;
			break;
		case _hc:
			result = w / 2.0d;
			break;
		case _hd2:
			result = h / 2.0d;
			break;
		case _hd4:
			result = h / 2.0d / 2.0d;
			break;
		case _hd5:
			result = h / 5.0d;
			break;
		case _hd6:
			result = h / 6.0d;
			break;
		case _hd8:
			result = h / 2.0d / 2.0d / 2.0d;
			break;
		case _h:
			result = h;
			break;
		// With w = 800 and h = 600, ls is 800, ss is 600 and ssd8 is 75.
		case _ls:
			result = Math.max(w, h);
			break;
		case _r:
			result = w;
			break;
		case _ss:
			result = Math.min(w, h);
			break;
		case _ssd2:
			result = Math.min(w, h) / 2.0d;
			break;
		case _ssd4:
			result = Math.min(w, h) / 2.0d / 2.0d;
			break;
		case _ssd6:
			result = Math.min(w, h) / 6.0d;
			break;
		case _ssd8:
			result = Math.min(w, h) / 2.0d / 2.0d / 2.0d;
			break;
		case _vc:
			result = h / 2.0d;
			break;
		case _w:
			result = w;
			break;
		case _wd2:
			result = w / 2.0d;
			break;
		case _wd4:
			result = w / 2.0d / 2.0d;
			break;
		case _wd5:
			result = w / 5.0d;
			break;
		case _wd6:
			result = w / 6.0d;
			break;
		case _wd8:
			result = w / 2.0d / 2.0d / 2.0d;
			break;
		case _wd10:
			result = w / 10.0d;
			break;

		// Any guide without a case here evaluates to 0 rather than failing.
		default:
			result = 0.0d;
			break;
		}
		return result;
	}

}
