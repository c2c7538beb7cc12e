// Stand-in for the renderer's missing Segment (view.tree): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view.tree;
public class Segment {
    public int getWidth() { return 0; }
    public Cursor2 getCursor(int value) { return null; }
    public int getHeight() { return 0; }
    public int getLength() { return 0; }
}
