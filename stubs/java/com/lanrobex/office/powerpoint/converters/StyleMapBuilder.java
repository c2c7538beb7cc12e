// Stand-in for the renderer's missing StyleMapBuilder (converters): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.converters;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.storage.RecordStore;
import java.util.Map;
public class StyleMapBuilder {
    public StyleMapBuilder(PPTContext context) {}
    public Map build(RecordStore recordStore) { return null; }
}
