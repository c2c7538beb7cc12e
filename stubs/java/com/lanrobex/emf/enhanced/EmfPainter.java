// Stand-in for the renderer's missing EMF painter: only what com.lanrobex callers use.
package com.lanrobex.emf.enhanced;
import com.lanrobex.emf.core.RenderOptions;
import com.lanrobex.emf.render.BaseReader;
public class EmfPainter extends com.lanrobex.emf.render.RenderCanvas {
    public EmfPainter(BaseReader reader, RenderOptions options) { super(reader, options); }
}
