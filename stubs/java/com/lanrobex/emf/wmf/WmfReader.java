// Stand-in for the renderer's missing WMF record reader: only what com.lanrobex callers use.
package com.lanrobex.emf.wmf;
import com.lanrobex.emf.render.MetafileHeader;
import com.lanrobex.emf.render.MetafileRecord;
import java.io.InputStream;
public class WmfReader extends com.lanrobex.emf.render.BaseReader {
    public WmfReader(InputStream in) { super(in); }
    public void setNoPlaceableHeader(boolean noPlaceableHeader) {}
    public MetafileHeader readRecord() { return null; }
    public MetafileRecord readNextRecord() { return null; }
}
