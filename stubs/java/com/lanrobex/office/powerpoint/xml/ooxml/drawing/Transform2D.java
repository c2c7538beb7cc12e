// Stand-in for the renderer's missing Transform2D (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class Transform2D {
    public int rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public Point2D offset;
    public PositiveSize2D extents;
}
