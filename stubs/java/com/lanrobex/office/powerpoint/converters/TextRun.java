// Stand-in for the renderer's missing TextRun (converters): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.converters;
import com.lanrobex.office.powerpoint.reader.binary.records.text.ParagraphRun;
import com.lanrobex.office.powerpoint.reader.binary.records.text.RunStyle;
public class TextRun {
    public void getText() {}
    public ParagraphRun getParagraphRun() { return null; }
    public int getLength() { return 0; }
    public RunStyle getRunStyle() { return null; }
    public boolean isParagraphChanged() { return false; }
    public boolean isRunChanged() { return false; }
    public int getStart() { return 0; }
    public TextRun(TextStyleConverter textStyleConverter, String text, int start, int length, ParagraphRun paragraphRun, RunStyle runStyle, boolean paragraphChanged, boolean runChanged) {}
}
