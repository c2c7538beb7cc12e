// Stand-in for the renderer's missing AutoNumberScheme (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum AutoNumberScheme {
    RomanUpperCasePeriod, RomanLowerCasePeriod, AlphaUpperCaseParenR, AlphaLowerCaseParenR, ArabicPeriod, ArabicParenRight;
}
