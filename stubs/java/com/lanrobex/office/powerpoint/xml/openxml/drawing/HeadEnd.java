// Stand-in for the renderer's missing HeadEnd (xml.openxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class HeadEnd {
    public String type;
    public String width;
    public String length;
}
