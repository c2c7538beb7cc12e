/*
 * Holds a set behavior: its common behavior and its to value, built by createChild from the cBhvr
 * and to children. The start tag's attributes are not read.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class SetBehavior extends ElementBase
{
    public CommonBehavior behavior;
    public ToValue to;

    public SetBehavior()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("cBhvr".equals(s))
        {
            behavior = new CommonBehavior();
            return behavior;
        }
        if("to".equals(s))
        {
            to = new ToValue();
            return to;
        } else
        {
            // Any other child throws a RuntimeException and leaves both fields as they were.
            throw new RuntimeException((new StringBuilder("Element 'CT_TLSetBehavior' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
