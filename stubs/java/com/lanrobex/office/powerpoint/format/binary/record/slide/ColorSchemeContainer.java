// Stand-in for the renderer's missing ColorSchemeContainer (format.binary.record.slide): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.binary.record.slide;
import com.lanrobex.office.powerpoint.format.binary.record.base.Record;
public class ColorSchemeContainer extends Record {}
