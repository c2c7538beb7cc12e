// Stand-in for the renderer's missing AutofitType (property.enums): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property.enums;
public enum AutofitType {
    NoFix, NormalScaleFix, ShapeFix;
}
