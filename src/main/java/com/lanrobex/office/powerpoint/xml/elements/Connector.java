/*
 * Represents a connector shape element that has no attributes of its own. Its four possible
 * children are non-visual properties, shape properties, style and extension list. Each is created
 * when seen, stored and returned so the parser fills that same instance; a repeated child replaces
 * the earlier one.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.drawing.ShapeProperties;
import com.lanrobex.office.powerpoint.xml.schema.drawing.ShapeStyle;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class Connector extends ElementBase
{
    public ConnectorNonVisual nonVisualProperties;
    public ShapeProperties shapeProperties;
    public ShapeStyle style;
    public ExtensionListNode extList;

    public Connector()
    {
    }

    /**
     * Attributes on the connector start tag are not read.
     */
    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("nvCxnSpPr".equals(s))
        {
            nonVisualProperties = new ConnectorNonVisual();
            return nonVisualProperties;
        }
        if("spPr".equals(s))
        {
            shapeProperties = new ShapeProperties();
            return shapeProperties;
        }
        if("style".equals(s))
        {
            style = new ShapeStyle();
            return style;
        }
        if("extLst".equals(s))
        {
            extList = new ExtensionListNode();
            return extList;
        } else
        {
            // Any other child name stops parsing with a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_Connector' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
