// Stand-in for the renderer's missing IntProperty (office.drawing.escher.properties): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.properties;
public class IntProperty {
    public int getValue() { return 0; }
}
