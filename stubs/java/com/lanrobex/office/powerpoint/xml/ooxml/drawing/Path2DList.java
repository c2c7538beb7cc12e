// Stand-in for the renderer's missing Path2DList (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import java.util.List;
public class Path2DList {
    public List paths;
}
