// Stand-in for the renderer's missing TextMarkType (property.enums): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property.enums;
public enum TextMarkType {
    EmptyText, Br;
}
