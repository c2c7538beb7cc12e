// Stand-in for the renderer's missing ArrowHeadLength (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum ArrowHeadLength {
    Small, Medium, Large;
}
