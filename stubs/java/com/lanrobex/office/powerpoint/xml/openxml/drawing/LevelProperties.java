// Stand-in for the renderer's missing list level properties element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
import com.lanrobex.office.powerpoint.xml.schema.drawing.TextRunPropertiesElement;
public class LevelProperties {
    public TextRunPropertiesElement defaultRunProperties;
}
