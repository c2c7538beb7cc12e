// Stand-in for the renderer's missing ArrowLength (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum ArrowLength {
    Large, Medium, Small;
}
