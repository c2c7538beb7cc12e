// Stand-in for the renderer's missing GradientFill (xml.openxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class GradientFill {
    public Object linear;
    public Object path;
}
