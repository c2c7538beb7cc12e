// Stand-in for the renderer's missing alpha of a colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.drawing.types;
public class AlphaValue {
    public int value;
}
