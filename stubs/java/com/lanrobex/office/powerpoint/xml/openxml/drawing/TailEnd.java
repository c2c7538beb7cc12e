// Stand-in for the renderer's missing TailEnd (xml.openxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class TailEnd {
    public String type;
    public String width;
    public String length;
}
