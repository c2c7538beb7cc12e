/*
 * Represents one timing condition: optional event and delay strings from the start tag, and a
 * target element, time node or repeat node child. The delay stays as raw text rather than a
 * number.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class TimeCondition extends ElementBase
{
    public String event;
    public String delay;
    public TimeTarget targetEl;
    public TimeNode timeNode;
    public RepeatNode repeatNode;

    public TimeCondition()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        // Both attributes are optional; a copy of the text is kept only when present, otherwise
        // the field stays null.
        String s = attributes.getValue("evt");
        if(null != s)
            event = new String(s);
        String s1 = attributes.getValue("delay");
        if(null != s1)
            delay = new String(s1);
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("tgtEl".equals(s))
        {
            targetEl = new TimeTarget();
            return targetEl;
        }
        if("tn".equals(s))
        {
            timeNode = new TimeNode();
            return timeNode;
        }
        if("rtn".equals(s))
        {
            repeatNode = new RepeatNode();
            return repeatNode;
        } else
        {
            // Unknown children throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_TLTimeCondition' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
