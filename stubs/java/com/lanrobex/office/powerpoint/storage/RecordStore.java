// Stand-in for the renderer's missing RecordStore (storage): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.storage;
public class RecordStore {
    public boolean contains(RecordAddress recordAddress) { return false; }
    public Object get(RecordAddress recordAddress) { return null; }
}
