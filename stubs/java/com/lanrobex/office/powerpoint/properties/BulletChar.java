// Stand-in for the renderer's missing BulletChar (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class BulletChar {
    public static BulletSpec create(char c) { return null; }
}
