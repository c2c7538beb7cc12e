/*
 * Describes one embedded font: the font child plus up to four embedded font variants for regular,
 * bold, italic and bold italic. No attributes are read. createChild creates each child when named,
 * stores it and returns it to be filled in, so any variant missing from the input stays null.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.drawing.TextFont;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class EmbeddedFontListEntry extends ElementBase
{
    public TextFont font;
    public EmbeddedFont regular;
    public EmbeddedFont bold;
    public EmbeddedFont italic;
    public EmbeddedFont boldItalic;

    public EmbeddedFontListEntry()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
    }

    @Override
    public final ElementBase createChild(String s)
    {
        // The four variant children share one type; the child name alone decides which field each
        // lands in.
        if("font".equals(s))
        {
            font = new TextFont();
            return font;
        }
        if("regular".equals(s))
        {
            regular = new EmbeddedFont();
            return regular;
        }
        if("bold".equals(s))
        {
            bold = new EmbeddedFont();
            return bold;
        }
        if("italic".equals(s))
        {
            italic = new EmbeddedFont();
            return italic;
        }
        if("boldItalic".equals(s))
        {
            boldItalic = new EmbeddedFont();
            return boldItalic;
        } else
        {
            // Unknown names throw a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_EmbeddedFontListEntry' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
