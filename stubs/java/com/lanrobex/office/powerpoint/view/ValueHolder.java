// Stand-in for the renderer's missing holder of a view value: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view;
public class ValueHolder {
    public ValueHolder(Object value) {}
    public Object get() { return null; }
    public void assign(ValueHolder other) {}
}
