// Stand-in for the renderer's missing ParagraphProperties (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class ParagraphProperties {
    public int leftMargin;
    public int rightMargin;
    public int level;
    public int indent;
    public Object alignment;
    public int defaultTabSize;
    public boolean rightToLeft;
    public boolean eastAsianLineBreak;
    public Object fontAlignment;
    public boolean latinLineBreak;
    public boolean hangingPunctuation;
    public TextSpacing lineSpacing;
    public TextSpacing spaceBefore;
    public TextSpacing spaceAfter;
    public Object bulletColorFollowsText;
    public Object bulletColor;
    public Object bulletSizeFollowsText;
    public BulletSize bulletSizePercent;
    public BulletSize bulletSizePoints;
    public Object bulletFontFollowsText;
    public Object bulletFont;
    public Object noBullet;
    public AutoNumberBullet autoNumberBullet;
    public CharacterBullet characterBullet;
    public Object pictureBullet;
    public TabStopList tabStops;
    public RunProperties defaultRunProperties;
}
