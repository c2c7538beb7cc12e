// Stand-in for the renderer's missing ShapeName (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class ShapeName {
    public ShapeName(String text) {}
}
