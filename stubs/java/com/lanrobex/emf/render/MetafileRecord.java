// Stand-in for the renderer's missing metafile record: only what com.lanrobex callers use.
package com.lanrobex.emf.render;
public class MetafileRecord {
    public void render(Painter painter) {}
}
