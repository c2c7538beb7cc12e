// Stand-in for the renderer's missing ArrayProperty (office.drawing.escher.properties): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.escher.properties;
public class ArrayProperty {
    public int getCount() { return 0; }
    public byte[] getElement(int value) { return null; }
}
