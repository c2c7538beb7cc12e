/*
 * Holds one comment element read from XML. parseAttributes takes the author id, an optional date
 * and the index from the start tag. createChild builds the position, text and extension-list
 * children as they are met, keeps each in its field and returns that same object so it can be
 * filled in.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.drawing.Point2D;
import com.lanrobex.office.powerpoint.xml.schema.types.DateParser;
import com.lanrobex.office.powerpoint.xml.schema.types.StringElement;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import java.util.Date;

import org.xml.sax.Attributes;

public final class Comment extends ElementBase
{
    public long authorId;
    public Date date;
    public long index;
    public Point2D position;
    public StringElement text;
    public ExtensionListNode extList;

    public Comment()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        // authorId and idx are required: Long.parseLong throws NumberFormatException when getValue
        // returns null for a missing attribute or when the text is not a decimal long.
        authorId = Long.parseLong(attributes.getValue("authorId"));
        String s = attributes.getValue("dt");
        // dt is optional, and date stays null without it.
        if(null != s)
            date = DateParser.parseDate(s);
        index = Long.parseLong(attributes.getValue("idx"));
    }

    @Override
    public final ElementBase createChild(String s)
    {
        // A second child with the same name replaces the earlier object in its field.
        if("pos".equals(s))
        {
            position = new Point2D();
            return position;
        }
        if("text".equals(s))
        {
            text = new StringElement();
            return text;
        }
        if("extLst".equals(s))
        {
            extList = new ExtensionListNode();
            return extList;
        } else
        {
            // Any other child name stops parsing with a RuntimeException that names the element
            // type and the unexpected child.
            throw new RuntimeException((new StringBuilder("Element 'CT_Comment' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
