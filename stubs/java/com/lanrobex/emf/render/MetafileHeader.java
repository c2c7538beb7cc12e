// Stand-in for the renderer's missing metafile header record: only what com.lanrobex callers use.
package com.lanrobex.emf.render;
import android.graphics.Rect;
public class MetafileHeader {
    public Rect getBounds() { return null; }
    public int getArcDirection() { return 0; }
}
