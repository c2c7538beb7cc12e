// Stand-in for the renderer's missing TabStop (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class TabStop {
    public int position;
    public Object alignment;
}
