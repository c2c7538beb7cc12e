// Stand-in for the renderer's missing TableCellModel (document.elements): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.document.elements;
public class TableCellModel {}
