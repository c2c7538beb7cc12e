// Stand-in for the renderer's missing GroupShape (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
import com.lanrobex.office.powerpoint.xml.ooxml.XmlElement;
import java.util.List;
public class GroupShape extends XmlElement {
    public NonVisualProperties nonVisualProperties;
    public GroupProperties groupProperties;
    public List children;
}
