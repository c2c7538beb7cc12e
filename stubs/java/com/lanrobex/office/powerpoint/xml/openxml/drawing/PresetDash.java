// Stand-in for the renderer's missing preset dash element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class PresetDash {
    public String value;
}
