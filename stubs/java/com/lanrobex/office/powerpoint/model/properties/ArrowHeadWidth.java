// Stand-in for the renderer's missing ArrowHeadWidth (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum ArrowHeadWidth {
    Small, Medium, Large;
}
