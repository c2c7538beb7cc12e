// Stand-in for the renderer's missing Formula (formula): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.formula;
import java.util.Map;
public class Formula {
    public double evaluate(Map map) { return 0; }
}
