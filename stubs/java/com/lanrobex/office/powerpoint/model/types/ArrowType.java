// Stand-in for the renderer's missing ArrowType (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum ArrowType {
    ARROW, DIAMOND, NONE, OVAL, STEALTH, TRIANGLE;
}
