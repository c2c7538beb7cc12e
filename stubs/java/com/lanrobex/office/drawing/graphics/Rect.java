// Stand-in for the renderer's missing Rect (office.drawing.graphics): only what com.lanrobex callers use.
package com.lanrobex.office.drawing.graphics;
public class Rect {
    public int left;
    public int top;
    public double width;
    public double height;
    public int getWidth() { return 0; }
    public int getHeight() { return 0; }
}
