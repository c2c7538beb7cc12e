// Stand-in for the renderer's missing CharStyleProps (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class CharStyleProps {
    public boolean hasFlag(int value) { return false; }
    public boolean isKumi() { return false; }
    public int getFontSize() { return 0; }
    public boolean isBold() { return false; }
    public boolean isItalic() { return false; }
    public ColorIndex getColor() { return null; }
    public boolean isUnderline() { return false; }
    public int getPosition() { return 0; }
    public int getFontIndex() { return 0; }
    public int getEastAsianFontIndex() { return 0; }
    public int getAnsiFontIndex() { return 0; }
    public int getSymbolFontIndex() { return 0; }
}
