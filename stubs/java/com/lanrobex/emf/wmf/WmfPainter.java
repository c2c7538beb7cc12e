// Stand-in for the renderer's missing WMF painter: only what com.lanrobex callers use.
package com.lanrobex.emf.wmf;
import com.lanrobex.emf.core.RenderOptions;
import com.lanrobex.emf.render.BaseReader;
public class WmfPainter extends com.lanrobex.emf.render.RenderCanvas {
    public WmfPainter(BaseReader reader, RenderOptions options) { super(reader, options); }
}
