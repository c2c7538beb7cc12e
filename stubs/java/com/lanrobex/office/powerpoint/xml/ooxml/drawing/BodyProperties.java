// Stand-in for the renderer's missing BodyProperties (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class BodyProperties {
    public int rotation;
    public boolean spaceFirstLastParagraph;
    public Object verticalOverflow;
    public Object horizontalOverflow;
    public Object vertical;
    public Object wrap;
    public int leftInset;
    public int topInset;
    public int rightInset;
    public int bottomInset;
    public int columnCount;
    public int columnSpacing;
    public boolean rightToLeftColumns;
    public boolean fromWordArt;
    public Object anchor;
    public boolean forceAntiAlias;
    public boolean upright;
    public boolean compatibleLineSpacing;
    public Object noAutofit;
    public NormalAutofit normalAutofit;
    public Object shapeAutofit;
}
