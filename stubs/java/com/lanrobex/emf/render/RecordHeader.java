// Stand-in for the renderer's missing metafile record header: only what com.lanrobex callers use.
package com.lanrobex.emf.render;
public class RecordHeader {
    public long length;
}
