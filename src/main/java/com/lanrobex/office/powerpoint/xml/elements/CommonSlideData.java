/*
 * Models the common slide data element: an optional name attribute plus single background, shape
 * tree, customer data list, control list and extension list children. Each child is created on
 * demand in createChild, stored in its field and returned to be filled in. Fields for children the
 * input never contains stay null.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class CommonSlideData extends ElementBase
{
    public String name;
    public Background background;
    public ShapeTree shapeTree;
    public CustomerDataList customDataList;
    public ControlList controls;
    public ExtensionList extList;

    public CommonSlideData()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        String s = attributes.getValue("name");
        // name is optional and stays null when absent; when present, a copy of the attribute text
        // is kept.
        if(null != s)
            name = new String(s);
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("bg".equals(s))
        {
            background = new Background();
            return background;
        }
        if("spTree".equals(s))
        {
            shapeTree = new ShapeTree();
            return shapeTree;
        }
        if("custDataLst".equals(s))
        {
            customDataList = new CustomerDataList();
            return customDataList;
        }
        if("controls".equals(s))
        {
            controls = new ControlList();
            return controls;
        }
        if("extLst".equals(s))
        {
            extList = new ExtensionList();
            return extList;
        } else
        {
            // Unknown child names are rejected rather than skipped, so input with unexpected
            // elements fails to parse.
            throw new RuntimeException((new StringBuilder("Element 'CT_CommonSlideData' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
