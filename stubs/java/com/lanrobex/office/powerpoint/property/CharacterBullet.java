// Stand-in for the renderer's missing character bullet: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class CharacterBullet {
    public static BulletProperty of(String character) { return null; }
}
