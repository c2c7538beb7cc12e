// Stand-in for the renderer's missing character bullet element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class CharacterBullet {
    public String character;
}
