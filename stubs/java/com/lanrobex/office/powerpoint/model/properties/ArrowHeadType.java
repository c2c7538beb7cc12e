// Stand-in for the renderer's missing ArrowHeadType (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum ArrowHeadType {
    NONE, TRIANGLE, STEALTH, DIAMOND, OVAL, ARROW;
}
