// Stand-in for the renderer's missing AngleValue (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class AngleValue {
    public AngleValue(int value) {}
}
