// Stand-in for the renderer's missing Expression (formula): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.formula;
import java.util.Map;
public interface Expression {
    double evaluate(Map map);
}
