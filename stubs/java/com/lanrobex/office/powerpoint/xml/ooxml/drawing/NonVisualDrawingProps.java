// Stand-in for the renderer's missing NonVisualDrawingProps (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class NonVisualDrawingProps {
    public String name;
    public Object id;
    public String description;
    public boolean hidden;
}
