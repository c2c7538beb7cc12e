// Stand-in for the renderer's missing DashStyle (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public enum DashStyle {
    DEFAULT;
}
