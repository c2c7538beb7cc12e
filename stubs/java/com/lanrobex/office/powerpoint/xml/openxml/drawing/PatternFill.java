// Stand-in for the renderer's missing pattern fill element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class PatternFill {
    public String preset;
    public ColorChoiceElement foreground, background;
}
