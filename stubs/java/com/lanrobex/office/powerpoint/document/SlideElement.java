// Stand-in for the renderer's missing SlideElement (document): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document;
public class SlideElement {
    public Object getOwner() { return null; }
    public SlideElement(Object value, String text) {}
}
