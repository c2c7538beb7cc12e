// Stand-in for the renderer's missing TextAlign (model.properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.properties;
public enum TextAlign {
    Left, Center, Right, Justified, Distributed, ThaiDistributed, JustifiedLow;
}
