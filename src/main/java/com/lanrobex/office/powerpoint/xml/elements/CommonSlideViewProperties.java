/*
 * Reads the common slide view settings: three boolean attributes that override their field
 * defaults only when present, and two children, common view properties and a guide list. Each
 * child is built on demand and kept in its field.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class CommonSlideViewProperties extends ElementBase
{
    /**
     * Defaults apply when the attribute is absent: snap to grid on, snap to objects and guides
     * off.
     */
    public boolean snapToGrid = true;
    public boolean snapToObjects = false;
    public boolean showGuides = false;
    public CommonViewProperties commonViewProperties;
    public GuideList guideList;

    public CommonSlideViewProperties()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        String s = attributes.getValue("snapToGrid");
        // flag is shared by all three attributes, but each field is assigned inside its own null
        // check right after flag is set, so one attribute's value never carries over to another.
        boolean flag;
        if(null != s)
        {
            // "true" in any letter case or "1" counts as true; anything else, such as "0" or
            // "yes", gives false.
            if(Boolean.parseBoolean(s) || "1".equals(s))
                flag = true;
            else
                flag = false;
            snapToGrid = flag;
        }
        String s1 = attributes.getValue("snapToObjects");
        if(null != s1)
        {
            if(Boolean.parseBoolean(s1) || "1".equals(s1))
                flag = true;
            else
                flag = false;
            snapToObjects = flag;
        }
        String s2 = attributes.getValue("showGuides");
        if(null != s2)
        {
            if(Boolean.parseBoolean(s2) || "1".equals(s2))
                flag = true;
            else
                flag = false;
            showGuides = flag;
        }
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("cViewPr".equals(s))
        {
            commonViewProperties = new CommonViewProperties();
            return commonViewProperties;
        }
        if("guideLst".equals(s))
        {
            guideList = new GuideList();
            return guideList;
        } else
        {
            // Any other child name throws a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_CommonSlideViewProperties' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
