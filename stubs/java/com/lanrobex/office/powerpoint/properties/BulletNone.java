// Stand-in for the renderer's missing BulletNone (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class BulletNone {
    public static BulletSpec getInstance() { return null; }
}
