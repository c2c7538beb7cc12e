// Stand-in for the renderer's missing CellStyle (format.model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.model;
public class CellStyle {}
