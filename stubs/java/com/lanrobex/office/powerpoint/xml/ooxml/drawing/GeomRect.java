// Stand-in for the renderer's missing GeomRect (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class GeomRect {
    public Object left;
    public Object top;
    public Object right;
    public Object bottom;
}
