// Stand-in for the renderer's missing NormalAutofit (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class NormalAutofit {
    public int fontScale;
    public int lineSpacingReduction;
}
