// Stand-in for the renderer's missing OverrideMapping (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class OverrideMapping {
    public Object accent1;
    public Object accent2;
    public Object accent3;
    public Object accent4;
    public Object accent5;
    public Object accent6;
    public Object background1;
    public Object background2;
    public Object hyperlink;
    public Object followedHyperlink;
    public Object text1;
    public Object text2;
}
