// Stand-in for the renderer's missing sRGB colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class SrgbColorElement {
    public byte[] value;
}
