/*
 * Models a sequence time node. The concurrent flag and the previous and next action strings come
 * from the start tag. The common time node and two condition lists come from children, and the two
 * condition lists share a type, told apart only by the child name.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class TimeNodeSequence extends ElementBase
{
    /**
     * Stays false when the attribute is absent, since the field has no initializer.
     */
    public boolean concurrent;
    public String prevAction;
    public String nextAction;
    public CommonTimeNode commonTimeNode;
    public TimeConditionList prevConditions;
    public TimeConditionList nextConditions;

    public TimeNodeSequence()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        String s = attributes.getValue("concurrent");
        if(null != s)
        {
            boolean flag;
            // "true" in any letter case or "1" is true; for example concurrent="0" gives false.
            if(Boolean.parseBoolean(s) || "1".equals(s))
                flag = true;
            else
                flag = false;
            concurrent = flag;
        }
        // prevAc and nextAc are kept as raw text, or left null when absent.
        String s1 = attributes.getValue("prevAc");
        if(null != s1)
            prevAction = new String(s1);
        String s2 = attributes.getValue("nextAc");
        if(null != s2)
            nextAction = new String(s2);
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("cTn".equals(s))
        {
            commonTimeNode = new CommonTimeNode();
            return commonTimeNode;
        }
        if("prevCondLst".equals(s))
        {
            prevConditions = new TimeConditionList();
            return prevConditions;
        }
        if("nextCondLst".equals(s))
        {
            nextConditions = new TimeConditionList();
            return nextConditions;
        } else
        {
            // Other child names throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_TLTimeNodeSequence' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
