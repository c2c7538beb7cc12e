// Stand-in for the renderer's missing graphics context of the presentation view: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.view.graphics;
import com.lanrobex.office.powerpoint.BitmapCache;
import com.lanrobex.office.powerpoint.view.PersentationView;
public class GraphicsContext {
    public GraphicsContext(PersentationView view) {}
    public BitmapCache getBitmapCache() { return null; }
    public TextMetrics getMetrics() { return null; }
    public void setScale(double scale) {}
    public float toPixels(double value) { return 0; }
    public float measureWidth(float size) { return 0; }
}
