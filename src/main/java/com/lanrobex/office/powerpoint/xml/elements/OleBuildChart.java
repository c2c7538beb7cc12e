/*
 * Reads the build settings of an OLE chart from the start tag only: required shape and group ids,
 * plus optional flags and a build mode that override the defaults when present. The element takes
 * no children, so createChild always throws.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class OleBuildChart extends ElementBase
{
    /**
     * Defaults used when the attribute is absent: uiExpand false, bld "allAtOnce", animBg true.
     */
    public boolean uiExpand = false;
    public String build = "allAtOnce";
    public boolean animBg = true;
    public String shapeId;
    public long groupId;

    public OleBuildChart()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        // spid and grpId are required. A missing spid makes new String throw NullPointerException,
        // and a missing or non-numeric grpId throws NumberFormatException.
        shapeId = new String(attributes.getValue("spid"));
        groupId = Long.parseLong(attributes.getValue("grpId"));
        String s = attributes.getValue("uiExpand");
        if(null != s)
        {
            boolean flag;
            // "true" in any letter case or "1" gives true; any other text gives false.
            if(Boolean.parseBoolean(s) || "1".equals(s))
                flag = true;
            else
                flag = false;
            uiExpand = flag;
        }
        String s1 = attributes.getValue("bld");
        if(null != s1)
            build = new String(s1);
        String s2 = attributes.getValue("animBg");
        if(null != s2)
        {
            boolean flag1;
            if(Boolean.parseBoolean(s2) || "1".equals(s2))
                flag1 = true;
            else
                flag1 = false;
            animBg = flag1;
        }
    }

    @Override
    public final ElementBase createChild(String s)
    {
        // Every child name is rejected, because this element allows no children.
        throw new RuntimeException((new StringBuilder("Element 'CT_TLOleBuildChart' sholdn't have child element '")).append(s).append("'!").toString());
    }
}
