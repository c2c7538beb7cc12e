// Stand-in for the renderer's missing OOXML text properties converter: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.convert.ooxml;
import com.lanrobex.office.powerpoint.model.ParagraphProperties;
import com.lanrobex.office.powerpoint.model.RunProperties;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.LevelProperties;
import com.lanrobex.office.powerpoint.xml.schema.drawing.TextRunPropertiesElement;
public class TextPropertiesConverter {
    public void convert(LevelProperties level, ParagraphProperties properties) {}
    public void convert(TextRunPropertiesElement run, RunProperties properties) {}
}
