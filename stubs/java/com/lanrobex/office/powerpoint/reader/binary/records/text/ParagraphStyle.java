// Stand-in for the renderer's missing ParagraphStyle (reader.binary.records.text): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.reader.binary.records.text;
public class ParagraphStyle {
    public boolean hasFlag(int value) { return false; }
    public int getLeftMargin() { return 0; }
    public int getIndent() { return 0; }
    public int getAlignment() { return 0; }
    public int getDefaultTabSize() { return 0; }
    public int getTextDirection() { return 0; }
    public Object getWrapFlags() { return null; }
    public boolean isCharWrap() { return false; }
    public int getFontAlignment() { return 0; }
    public boolean isWordWrap() { return false; }
    public boolean isOverflow() { return false; }
    public int getLineSpacing() { return 0; }
    public int getSpaceBefore() { return 0; }
    public int getSpaceAfter() { return 0; }
    public boolean isBulletVisible() { return false; }
    public boolean hasBullet() { return false; }
    public void getBulletColor() {}
    public boolean hasBulletSize() { return false; }
    public int getBulletSize() { return 0; }
    public boolean hasBulletFont() { return false; }
    public int getBulletFont() { return 0; }
    public boolean hasBulletChar() { return false; }
    public Object getBulletChar() { return null; }
    public TabStops getTabStops() { return null; }
}
