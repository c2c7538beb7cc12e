// Stand-in for the renderer's missing FractionType (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum FractionType {
    Full, Half, Quarter;
}
