// Stand-in for the renderer's missing DashStyle (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public enum DashStyle {
    Solid, SystemDash, SystemDot, SystemDashDot, SystemDashDotDot, Dot, Dash, LongDash, DashDot, LongDashDot, LongDashDotDot;
}
