// Stand-in for the renderer's missing scheme colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class SchemeColorElement {
    public String value;
}
