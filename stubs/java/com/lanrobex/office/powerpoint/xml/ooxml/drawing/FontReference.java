// Stand-in for the renderer's missing FontReference (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class FontReference {
    public Object index;
}
