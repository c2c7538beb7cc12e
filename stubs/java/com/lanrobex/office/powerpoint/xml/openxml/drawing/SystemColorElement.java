// Stand-in for the renderer's missing system colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class SystemColorElement {
    public String value;
    public byte[] lastColor;
}
