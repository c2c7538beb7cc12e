// Stand-in for the renderer's missing slide part data: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document;
public class SlideData extends SlideElement {
    public SlideData() { super(null, null); }
}
