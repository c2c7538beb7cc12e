// Stand-in for the renderer's missing callback receiving converted slide elements: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.convert;
import com.lanrobex.office.powerpoint.engine.SlideElement;
public interface ConversionCallback {
    void onAppend(SlideElement element);
}
