// Stand-in for the renderer's missing preset colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class PresetColorElement {
    public String value;
}
