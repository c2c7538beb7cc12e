// Stand-in for the renderer's missing record that takes a count: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.binary.record.base;
public interface CountHolder {
    void setCount(int count);
}
