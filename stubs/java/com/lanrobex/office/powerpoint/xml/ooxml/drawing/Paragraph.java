// Stand-in for the renderer's missing Paragraph (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import java.util.List;
public class Paragraph {
    public ParagraphProperties properties;
    public List runs;
    public RunProperties endProperties;
}
