// Stand-in for the renderer's missing metafile render options built from BitmapFactory options: only what com.lanrobex callers use.
package com.lanrobex.emf;
import android.graphics.BitmapFactory;
public class RenderOptions extends com.lanrobex.emf.core.RenderOptions {
    public RenderOptions(BitmapFactory.Options options) {}
}
