// Stand-in for the renderer's missing TextRunData (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class TextRunData {
    public ParagraphRun[] getParagraphRuns() { return null; }
    public RunStyle[] getCharacterRuns() { return null; }
    public void adjustToLength(int value) {}
}
