// Stand-in for the renderer's missing TextBody (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import java.util.List;
public class TextBody {
    public BodyProperties bodyProperties;
    public TextListStyle listStyle;
    public List paragraphs;
}
