// Stand-in for the renderer's missing rotation property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class RotationProperty {
    public RotationProperty(int rotation) {}
}
