// Stand-in for the renderer's missing StyleMatrixReference (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class StyleMatrixReference {
    public Object index;
}
