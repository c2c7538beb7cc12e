/*
 * Reads web publishing options from the start tag: six boolean flags and three strings, each set
 * only when its attribute is present. The only child accepted is an extension list.
 */
package com.lanrobex.office.powerpoint.xml.elements;

import com.lanrobex.office.powerpoint.xml.schema.ElementBase;

import org.xml.sax.Attributes;

public final class WebProperties extends ElementBase
{
    /**
     * Defaults when the attribute is absent: animation off, resize graphics on, PNG off, VML off,
     * folders on, long file names on, image size "800x600", colour "whiteTextOnBlack", and
     * encoding null.
     */
    public boolean showAnimation = false;
    public boolean resizeGraphics = true;
    public boolean allowPng = false;
    public boolean relyOnVml = false;
    public boolean organizeInFolders = true;
    public boolean useLongFilenames = true;
    public String imageSize = "800x600";
    public String encoding;
    public String color = "whiteTextOnBlack";
    public ExtensionList extList;

    public WebProperties()
    {
    }

    @Override
    public final void parseAttributes(Attributes attributes)
    {
        String s = attributes.getValue("showAnimation");
        if(null != s)
        {
            boolean flag;
            // Each flag follows the same rule: "true" in any letter case or "1" gives true, and
            // any other value that is present, such as "0", gives false.
            if(Boolean.parseBoolean(s) || "1".equals(s))
                flag = true;
            else
                flag = false;
            showAnimation = flag;
        }
        String s1 = attributes.getValue("resizeGraphics");
        if(null != s1)
        {
            boolean flag1;
            if(Boolean.parseBoolean(s1) || "1".equals(s1))
                flag1 = true;
            else
                flag1 = false;
            resizeGraphics = flag1;
        }
        String s2 = attributes.getValue("allowPng");
        if(null != s2)
        {
            boolean flag2;
            if(Boolean.parseBoolean(s2) || "1".equals(s2))
                flag2 = true;
            else
                flag2 = false;
            allowPng = flag2;
        }
        String s3 = attributes.getValue("relyOnVml");
        if(null != s3)
        {
            boolean flag3;
            if(Boolean.parseBoolean(s3) || "1".equals(s3))
                flag3 = true;
            else
                flag3 = false;
            relyOnVml = flag3;
        }
        String s4 = attributes.getValue("organizeInFolders");
        if(null != s4)
        {
            boolean flag4;
            if(Boolean.parseBoolean(s4) || "1".equals(s4))
                flag4 = true;
            else
                flag4 = false;
            organizeInFolders = flag4;
        }
        String s5 = attributes.getValue("useLongFilenames");
        if(null != s5)
        {
            boolean flag5;
            if(Boolean.parseBoolean(s5) || "1".equals(s5))
                flag5 = true;
            else
                flag5 = false;
            useLongFilenames = flag5;
        }
        // imgSz is kept as text; for example "800x600" is not split into width and height here.
        String s6 = attributes.getValue("imgSz");
        if(null != s6)
            imageSize = new String(s6);
        String s7 = attributes.getValue("encoding");
        if(null != s7)
            encoding = new String(s7);
        // The attribute named clr fills the field named color.
        String s8 = attributes.getValue("clr");
        if(null != s8)
            color = new String(s8);
    }

    @Override
    public final ElementBase createChild(String s)
    {
        if("extLst".equals(s))
        {
            extList = new ExtensionList();
            return extList;
        } else
        {
            // Any child other than extLst throws a RuntimeException.
            throw new RuntimeException((new StringBuilder("Element 'CT_WebProperties' sholdn't have child element '")).append(s).append("'!").toString());
        }
    }
}
