/*
 * Holds customer data entries and an optional tags child. Each custData child is appended to
 * customData, which the constructor creates empty. A tags child is kept in a single field, and a
 * later tags child would replace it.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class CustomerDataList extends ElementBase
{
    public Tags tags;
    public List customData;

    public CustomerDataList()
    {
        customData = new ArrayList();
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        // Entries build up in document order; an element with no custData leaves the list empty,
        // never null.
        if("custData".equals(s))
        {
            CustomData customdata = new CustomData();
            customData.add(customdata);
            return customdata;
        }
        if("tags".equals(s))
        {
            tags = new Tags();
            return tags;
        } else
        {
            // Other names throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_CustomerDataList' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
