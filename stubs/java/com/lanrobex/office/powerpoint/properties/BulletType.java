// Stand-in for the renderer's missing BulletType (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class BulletType {
    public static Object create(short value) { return null; }
    public static Object fromIndex(Object value) { return null; }
}
