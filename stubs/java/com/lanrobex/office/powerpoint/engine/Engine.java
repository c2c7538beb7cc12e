// Stand-in for the renderer's missing document engine: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.engine;
import com.lanrobex.office.powerpoint.convert.Extractor;
public class Engine {
    public void setListener(ExtractObserver listener) {}
    public void cancel() {}
    public Extractor createExtractor() { return null; }
}
