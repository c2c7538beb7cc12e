// Stand-in for the renderer's missing record store entry: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.storage;
import com.lanrobex.office.powerpoint.binary.format.records.base.Record;
public class RecordEntry {
    public Record getRecord() { return null; }
}
