// Stand-in for the renderer's missing object-valued property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class ObjectProperty extends Property {
    public static final ObjectProperty FLAG = null;
    public ObjectProperty(Font font) {}
    public static ObjectProperty of(Object value) { return null; }
}
