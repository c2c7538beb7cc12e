/*
 * Gathers control elements together with any AlternateContent blocks found among them. The
 * constructor creates both lists empty. createChild appends a new object to the matching list for
 * each child and returns it to be filled in, so repeated children build up in document order
 * within each list.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.AlternateContent;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class ControlList extends ElementBase
{
    /**
     * Raw lists: controls holds Control objects and alternateContent holds AlternateContent
     * objects.
     */
    public List controls;
    public List alternateContent;

    public ControlList()
    {
        controls = new ArrayList();
        alternateContent = new ArrayList();
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("control".equals(s))
        {
            Control control = new Control();
            controls.add(control);
            return control;
        }
        if("AlternateContent".equals(s))
        {
            AlternateContent alternate = new AlternateContent();
            alternateContent.add(alternate);
            return alternate;
        } else
        {
            // Any other child throws a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_ControlList' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
