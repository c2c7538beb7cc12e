// Stand-in for the renderer's missing TextDirection (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum TextDirection {
    Horizontal, Vertical, EastAsianVertical, Vertical270;
}
