// Stand-in for the renderer's missing MiterJoin (xml.openxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class MiterJoin {
    public int limit;
}
