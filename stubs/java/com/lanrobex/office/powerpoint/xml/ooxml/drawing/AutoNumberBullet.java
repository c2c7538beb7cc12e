// Stand-in for the renderer's missing auto-number bullet element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class AutoNumberBullet {
    public String scheme;
    public int startAt;
}
