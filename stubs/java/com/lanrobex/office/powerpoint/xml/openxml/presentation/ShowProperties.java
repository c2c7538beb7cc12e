// Stand-in for the renderer's missing ShowProperties (xml.openxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.presentation;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ColorChoiceElement;
public class ShowProperties {
    public Object present;
    public Object browse;
    public Object kiosk;
    public ColorChoiceElement penColor;
}
