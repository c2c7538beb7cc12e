// Stand-in for the renderer's missing AutoMode (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum AutoMode {
    Baseline, Top, Center, Bottom, Automatic;
}
