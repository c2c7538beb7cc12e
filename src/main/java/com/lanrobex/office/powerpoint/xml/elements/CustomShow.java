/*
 * Describes a custom show: a required name and id from the start tag, and a slide list and
 * extension list built as children.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class CustomShow extends ElementBase
{
    public String name;
    public long id;
    public SlideList slideList;
    public ExtensionList extList;

    public CustomShow()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        // Both attributes are required. A missing name makes new String(null) throw
        // NullPointerException, and a missing or non-numeric id makes Long.parseLong throw
        // NumberFormatException.
        name = new String(attributes.getValue("name"));
        id = Long.parseLong(attributes.getValue("id"));
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("sldLst".equals(s))
        {
            slideList = new SlideList();
            return slideList;
        }
        if("extLst".equals(s))
        {
            extList = new ExtensionList();
            return extList;
        } else
        {
            // Other child names throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_CustomShow' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
