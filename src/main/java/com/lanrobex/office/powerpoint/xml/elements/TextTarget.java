/*
 * Picks part of a shape's text by a character range or a paragraph range. Both children use the
 * same range type and differ only in the field the child name selects.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class TextTarget extends ElementBase
{
    public TextRange charRange;
    public TextRange paragraphRange;

    public TextTarget()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("charRg".equals(s))
        {
            charRange = new TextRange();
            return charRange;
        }
        if("pRg".equals(s))
        {
            paragraphRange = new TextRange();
            return paragraphRange;
        } else
        {
            // Any other child throws a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_TLTextTargetElement' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
