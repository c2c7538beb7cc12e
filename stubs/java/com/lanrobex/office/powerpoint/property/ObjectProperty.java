// Stand-in for the renderer's missing object property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class ObjectProperty {
    public ObjectProperty(Object value) {}
    public static ObjectProperty of(Object value) { return null; }
}
