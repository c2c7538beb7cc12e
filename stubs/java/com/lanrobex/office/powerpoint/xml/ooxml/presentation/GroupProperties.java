// Stand-in for the renderer's missing GroupProperties (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.drawing.GroupTransform2D;
public class GroupProperties {
    public Object blackWhiteMode;
    public GroupTransform2D transform;
}
