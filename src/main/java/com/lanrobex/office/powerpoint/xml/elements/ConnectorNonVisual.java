/*
 * Collects the three non-visual children of a connector: drawing properties, connector drawing
 * properties and application properties. Each is exposed through two fields that createChild sets
 * to one shared instance. Code reading either name sees the same object and whatever the parser
 * writes into it.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.drawing.NonVisualConnectorProperties;
import com.lanrobex.office.powerpoint.xml.schema.drawing.NonVisualDrawingProperties;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class ConnectorNonVisual extends ElementBase
{
    /**
     * Set together with drawingProperties; both fields are null before cNvPr is parsed and refer
     * to one object after it.
     */
    public NonVisualDrawingProperties nonVisualProps;
    public NonVisualConnectorProperties connectorProps;
    public PresentationProperties presentationProps;
    // The same three children under the names color/ShapeConverter reads.
    public NonVisualDrawingProperties drawingProperties;
    public NonVisualConnectorProperties connectorDrawingProperties;
    public PresentationProperties applicationProperties;

    public ConnectorNonVisual()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("cNvPr".equals(s))
        {
            // The chained assignment points both fields at the single new object; assigning only
            // one would leave the other null.
            drawingProperties = nonVisualProps = new NonVisualDrawingProperties();
            return nonVisualProps;
        }
        if("cNvCxnSpPr".equals(s))
        {
            connectorDrawingProperties = connectorProps = new NonVisualConnectorProperties();
            return connectorProps;
        }
        if("nvPr".equals(s))
        {
            applicationProperties = presentationProps = new PresentationProperties();
            return presentationProps;
        } else
        {
            // Unknown names throw a RuntimeException without touching any field.
            throw new RuntimeException((new StringBuilder("Element 'CT_ConnectorNonVisual' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
