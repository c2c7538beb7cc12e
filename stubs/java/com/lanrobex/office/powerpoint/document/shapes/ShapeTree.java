// Stand-in for the renderer's missing ShapeTree (document.shapes): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document.shapes;
import java.util.Iterator;
public class ShapeTree {
    public Iterator<ShapeElement> shapeIterator() { return null; }
}
