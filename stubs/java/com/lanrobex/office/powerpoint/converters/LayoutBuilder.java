// Stand-in for the renderer's missing LayoutBuilder (converters): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.converters;
import java.util.Map;
import com.lanrobex.office.powerpoint.properties.CharProperties;
public class LayoutBuilder {
    public LayoutBuilder(Map map) {}
    public CharProperties build(Object value) { return null; }
}
