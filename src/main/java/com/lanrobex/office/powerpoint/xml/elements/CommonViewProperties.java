/*
 * Holds the view's zoom and origin settings: the varScale attribute from the start tag, and the
 * scale and origin children that createChild builds, stores and returns to be filled in.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.drawing.Point2D;
import com.lanrobex.office.powerpoint.xml.schema.drawing.Scale2D;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class CommonViewProperties extends ElementBase
{
    public Scale2D scale;
    public Point2D origin;
    /**
     * Stays false unless the attribute is present and true.
     */
    public boolean varScale = false;

    public CommonViewProperties()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        String s = attributes.getValue("varScale");
        if(null != s)
        {
            boolean flag;
            // "true" in any case or "1" maps to true; for example varScale="0" gives false.
            if(Boolean.parseBoolean(s) || "1".equals(s))
                flag = true;
            else
                flag = false;
            varScale = flag;
        }
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("scale".equals(s))
        {
            scale = new Scale2D();
            return scale;
        }
        if("origin".equals(s))
        {
            origin = new Point2D();
            return origin;
        } else
        {
            // Children other than scale and origin throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_CommonViewProperties' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
