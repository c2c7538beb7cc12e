// Stand-in for the renderer's missing Path2D (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import java.util.List;
public class Path2D {
    public long width;
    public long height;
    public Object fill;
    public Object stroke;
    public Object extrusionOk;
    public List commands;
}
