// Stand-in for the renderer's missing AdjPoint (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class AdjPoint {
    public Object x;
    public Object y;
}
