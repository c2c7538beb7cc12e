/*
 * Names what a timing condition targets: a slide, an embedded sound, a shape or an ink sub-shape,
 * each through its own child and field. No attributes are read. Fields for target kinds not
 * present stay null, and a repeated child replaces the earlier object.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.drawing.EmbeddedSound;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class TimeTarget extends ElementBase
{
    public TargetRef slideTarget;
    public EmbeddedSound soundTarget;
    public ShapeTarget shapeTarget;
    public SubShape inkTarget;

    public TimeTarget()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("sldTgt".equals(s))
        {
            slideTarget = new TargetRef();
            return slideTarget;
        }
        if("sndTgt".equals(s))
        {
            soundTarget = new EmbeddedSound();
            return soundTarget;
        }
        if("spTgt".equals(s))
        {
            shapeTarget = new ShapeTarget();
            return shapeTarget;
        }
        // inkTgt uses the sub-shape type but is stored apart from any shape target.
        if("inkTgt".equals(s))
        {
            inkTarget = new SubShape();
            return inkTarget;
        } else
        {
            // Other children throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_TLTimeTargetElement' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
