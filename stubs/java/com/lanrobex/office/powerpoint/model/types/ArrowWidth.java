// Stand-in for the renderer's missing ArrowWidth (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum ArrowWidth {
    Large, Medium, Small;
}
