// Stand-in for the renderer's missing ObjectRecord (data.binary.record.impl): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.data.binary.record.impl;
import com.lanrobex.office.powerpoint.data.binary.record.base.Record;
public class ObjectRecord extends Record {}
