// Stand-in for the renderer's missing Shape (format.binary.record.shape): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.binary.record.shape;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
public class Shape extends Record {}
