// Stand-in for the renderer's missing no-bullet property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class NoBullet {
    public static BulletProperty instance() { return null; }
}
