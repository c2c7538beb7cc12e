/*
 * Holds the sound action of a slide transition: a start-sound child and an end-sound child, each
 * built on demand, stored and returned to be filled in. No attributes are read, and the field for
 * an absent child stays null.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class TransitionSoundAction extends ElementBase
{
    public StartSound startSound;
    public TargetRef endSound;

    public TransitionSoundAction()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("stSnd".equals(s))
        {
            startSound = new StartSound();
            return startSound;
        }
        if("endSnd".equals(s))
        {
            // endSnd is stored as a plain target reference rather than a sound type.
            endSound = new TargetRef();
            return endSound;
        } else
        {
            // Other children throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_TransitionSoundAction' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
