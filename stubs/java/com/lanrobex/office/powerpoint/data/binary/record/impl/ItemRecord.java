// Stand-in for the renderer's missing list item record: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.data.binary.record.impl;
import com.lanrobex.office.powerpoint.data.binary.record.base.Record;
public class ItemRecord {
    public ItemRecord(ItemMarkerRecord marker, Record[] data) {}
}
