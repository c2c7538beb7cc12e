// Stand-in for the renderer's missing EMF shape record base: only what com.lanrobex callers use.
package com.lanrobex.emf.records;
import com.lanrobex.emf.io.ShapeReader;
import com.lanrobex.emf.render.Painter;
import java.io.IOException;
public class Shape {
    public Shape(int type) {}
    public void draw(Painter painter) {}
    public void read(ShapeReader reader, int recSize) throws IOException {}
}
