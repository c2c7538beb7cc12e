// Stand-in for the renderer's missing character property builder: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.converters;
import com.lanrobex.office.powerpoint.properties.CharProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import java.util.Map;
public class CharPropertyBuilder {
    public CharPropertyBuilder(Map objectsById) {}
    public ParagraphProperties build(int indent, int elementType, Object paragraphStyle, CharProperties charProps) { return null; }
}
