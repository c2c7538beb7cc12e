/*
 * Collects the child time nodes of a timing list, keeping each kind of node in its own list:
 * parallel, sequence, exclusive, the animate variants, command, set, audio and video. createChild
 * picks the node type and the target list from the child name, then appends and returns the new
 * node in one shared step. Order is kept within each list, but the order between nodes of
 * different kinds is not recorded. For example, a par, then a seq, then another par ends up as two
 * entries in pars and one in seqs.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class TimeNodeList extends ElementBase
{
    /**
     * The constructor creates every list empty and none is ever set to null, so callers can
     * iterate without checks.
     */
    public List pars;
    public List seqs;
    public List exclusives;
    public List anims;
    public List animColors;
    public List animEffects;
    public List animMotions;
    public List animRotations;
    public List animScales;
    public List commands;
    public List sets;
    public List audios;
    public List videos;

    public TimeNodeList()
    {
        pars = new ArrayList();
        seqs = new ArrayList();
        exclusives = new ArrayList();
        anims = new ArrayList();
        animColors = new ArrayList();
        animEffects = new ArrayList();
        animMotions = new ArrayList();
        animRotations = new ArrayList();
        animScales = new ArrayList();
        commands = new ArrayList();
        sets = new ArrayList();
        audios = new ArrayList();
        videos = new ArrayList();
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        // Every branch that does not throw sets both base1 and list, which lets the add and return
        // at the end serve all thirteen kinds.
        ElementBase base1;
        List list;
        if("par".equals(s))
        {
            base1 = new ParallelTimeNode();
            list = pars;
        } else
        if("seq".equals(s))
        {
            base1 = new TimeNodeSequence();
            list = seqs;
        } else
        if("excl".equals(s))
        {
            base1 = new ExclusiveTimeNode();
            list = exclusives;
        } else
        if("anim".equals(s))
        {
            base1 = new Anim();
            list = anims;
        } else
        if("animClr".equals(s))
        {
            base1 = new AnimColor();
            list = animColors;
        } else
        if("animEffect".equals(s))
        {
            base1 = new AnimEffect();
            list = animEffects;
        } else
        if("animMotion".equals(s))
        {
            base1 = new AnimMotion();
            list = animMotions;
        } else
        if("animRot".equals(s))
        {
            base1 = new AnimRotation();
            list = animRotations;
        } else
        if("animScale".equals(s))
        {
            base1 = new AnimScale();
            list = animScales;
        } else
        if("cmd".equals(s))
        {
            base1 = new Command();
            list = commands;
        } else
        if("set".equals(s))
        {
            base1 = new SetBehavior();
            list = sets;
        } else
        if("audio".equals(s))
        {
            base1 = new Audio();
            list = audios;
        } else
        if("video".equals(s))
        {
            base1 = new Video();
            list = videos;
        } else
        {
            // The throw leaves before the shared add, so an unknown name adds nothing to any list.
            throw new RuntimeException((new StringBuilder("Element 'CT_TimeNodeList' sholdn't have child element '")).append(s).append("'!").toString());
        }
        // Appending here instead of in each branch records all kinds the same way; a new kind
        // needs only its own branch that sets base1 and list.
        list.add(base1);
        return base1;
    }
}
