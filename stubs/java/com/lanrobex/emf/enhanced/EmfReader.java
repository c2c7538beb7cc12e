// Stand-in for the renderer's missing EMF record reader: only what com.lanrobex callers use.
package com.lanrobex.emf.enhanced;
import com.lanrobex.emf.render.MetafileHeader;
import com.lanrobex.emf.render.MetafileRecord;
import java.io.InputStream;
public class EmfReader extends com.lanrobex.emf.render.BaseReader {
    public EmfReader(InputStream in) { super(in); }
    public MetafileHeader readRecord() { return null; }
    public MetafileRecord readNextRecord() { return null; }
}
