// Stand-in for the renderer's missing slide writer: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.engine;
import com.lanrobex.office.powerpoint.PPTContext;
public class PPTWriter {
    public PPTWriter(PPTContext context) {}
    public void setListener(ConvertObserver listener) {}
}
