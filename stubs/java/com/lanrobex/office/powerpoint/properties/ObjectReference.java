// Stand-in for the renderer's missing ObjectReference (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class ObjectReference {
    public ObjectReference(SharedObject sharedObject) {}
}
