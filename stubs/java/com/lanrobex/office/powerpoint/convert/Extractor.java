// Stand-in for the renderer's missing slide extractor: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.convert;
import com.lanrobex.office.powerpoint.DocumentWriter;
import com.lanrobex.office.powerpoint.engine.PPTWriter;
public class Extractor {
    public void cancel() {}
    public void setListener(ConversionCallback listener) {}
    public void start(DocumentWriter writer, PPTWriter appender) {}
}
