// Stand-in for the renderer's missing ShapeSink (output): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.output;
import com.lanrobex.office.powerpoint.properties.CharProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
public class ShapeSink {
    public void add(CharProperties charProperties, int value) {}
    public void add(ParagraphProperties paragraphProperties, int value) {}
}
