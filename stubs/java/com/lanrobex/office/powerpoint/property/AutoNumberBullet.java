// Stand-in for the renderer's missing auto-number bullet: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class AutoNumberBullet {
    public static BulletProperty of(Object scheme) { return null; }
    public static BulletProperty of(Object scheme, int startAt) { return null; }
}
