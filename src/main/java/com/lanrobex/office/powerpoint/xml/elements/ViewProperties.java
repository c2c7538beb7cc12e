/*
 * Holds the document's saved view settings: the last active view name and a comment-visibility
 * flag from the start tag. Children include one optional element for each view kind, plus grid
 * spacing and an extension list. Attributes override their defaults only when present. Children
 * are created when met, kept in their field and returned to be filled in, and those not present
 * stay null.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.drawing.Size2D;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class ViewProperties extends ElementBase
{
    public NormalViewProperties normalView;
    public SlideViewProperties slideView;
    public OutlineViewProperties outlineView;
    public NotesTextViewProperties notesTextView;
    public SorterViewProperties sorterView;
    public NotesViewProperties notesView;
    public Size2D gridSpacing;
    public ExtensionList extList;
    /**
     * Defaults used when the attribute is absent: lastView "sldView" and showComments true.
     */
    public String lastView = "sldView";
    public boolean showComments = true;

    public ViewProperties()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        String s = attributes.getValue("lastView");
        // A copy of lastView is kept as raw text, with no check against known view names.
        if(null != s)
            lastView = new String(s);
        String s1 = attributes.getValue("showComments");
        if(null != s1)
        {
            boolean flag;
            // "true" in any letter case or "1" gives true, so showComments="0" or "false" turns
            // comments off.
            if(Boolean.parseBoolean(s1) || "1".equals(s1))
                flag = true;
            else
                flag = false;
            showComments = flag;
        }
    }

    @Override
    public final ElementBase createChild(String s)
    {
        // Each view kind has its own child name and field; a repeated child replaces the earlier
        // object.
        if("normalViewPr".equals(s))
        {
            normalView = new NormalViewProperties();
            return normalView;
        }
        if("slideViewPr".equals(s))
        {
            slideView = new SlideViewProperties();
            return slideView;
        }
        if("outlineViewPr".equals(s))
        {
            outlineView = new OutlineViewProperties();
            return outlineView;
        }
        if("notesTextViewPr".equals(s))
        {
            notesTextView = new NotesTextViewProperties();
            return notesTextView;
        }
        if("sorterViewPr".equals(s))
        {
            sorterView = new SorterViewProperties();
            return sorterView;
        }
        if("notesViewPr".equals(s))
        {
            notesView = new NotesViewProperties();
            return notesView;
        }
        if("gridSpacing".equals(s))
        {
            gridSpacing = new Size2D();
            return gridSpacing;
        }
        if("extLst".equals(s))
        {
            extList = new ExtensionList();
            return extList;
        } else
        {
            // Unknown children, including any view kind not listed above, throw a
            // RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_ViewProperties' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
