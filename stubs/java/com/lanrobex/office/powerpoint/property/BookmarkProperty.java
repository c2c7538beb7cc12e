// Stand-in for the renderer's missing bookmark property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
public class BookmarkProperty {
    public BookmarkProperty(String bookmark) {}
}
