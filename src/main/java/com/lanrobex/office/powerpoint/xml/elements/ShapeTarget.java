/*
 * Names a shape targeted by an animation through the required spid attribute, and can narrow it to
 * a part through one of five children: background, sub-shape, OLE chart element, text element or
 * graphic element. Each child has its own field and nothing here limits the element to just one of
 * them. Fields for absent children stay null.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.drawing.GraphicElement;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class ShapeTarget extends ElementBase
{
    public String shapeId;
    public TargetRef background;
    public SubShape subShape;
    public OleChartElement oleChartEl;
    public TextTarget textEl;
    public GraphicElement graphicEl;

    public ShapeTarget()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        // spid is required; if it is absent, new String receives null and throws
        // NullPointerException.
        shapeId = new String(attributes.getValue("spid"));
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("bg".equals(s))
        {
            background = new TargetRef();
            return background;
        }
        if("subSp".equals(s))
        {
            subShape = new SubShape();
            return subShape;
        }
        if("oleChartEl".equals(s))
        {
            oleChartEl = new OleChartElement();
            return oleChartEl;
        }
        if("txEl".equals(s))
        {
            textEl = new TextTarget();
            return textEl;
        }
        if("graphicEl".equals(s))
        {
            graphicEl = new GraphicElement();
            return graphicEl;
        } else
        {
            // Other names throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_TLShapeTargetElement' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
