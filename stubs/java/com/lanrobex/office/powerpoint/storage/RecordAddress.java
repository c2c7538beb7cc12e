// Stand-in for the renderer's missing RecordAddress (storage): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.storage;
public class RecordAddress {
    public RecordAddress(String path, String name) {}
    public RecordAddress(String path, String name, int id) {}
}
