/*
 * Computes the angle of the point (x, y) as atan2(y, x), in 60000ths of a degree, with both
 * operands evaluated against the same map; x = y = 1 gives 45 degrees, which is 2700000.
 */
package com.lanrobex.office.powerpoint.formula;

import java.util.Map;

public final class AngleFormula extends Formula {
	private Expression xOperand;
	private Expression yOperand;

	public AngleFormula(Expression xOperand, Expression yOperand) {
		this.xOperand = xOperand;
		this.yOperand = yOperand;
	}

	@Override
	public final double evaluate(Map map) {
		double y = yOperand.evaluate(map);
		double x = xOperand.evaluate(map);
		double result = Math.toDegrees(Math.atan2(y, x));
		// angles are expressed in 60000ths of a degree
		result *= 60000.0d;
		return result;
	}
}
