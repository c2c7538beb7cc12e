// Stand-in for the renderer's missing start/end record pair: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.data.binary.record.impl;
public class RecordPair {
    public RecordPair(PairStartRecord start, PairEndRecord end) {}
}
