// Stand-in for the renderer's missing TextAlign (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum TextAlign {
    Right, Center;
}
