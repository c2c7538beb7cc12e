// Stand-in for the renderer's missing metafile render options: only what com.lanrobex callers use.
package com.lanrobex.emf.core;
import android.graphics.Bitmap;
public class RenderOptions {
    public Bitmap.Config getBitmapConfig() { return null; }
    public boolean isCancelled() { return false; }
}
