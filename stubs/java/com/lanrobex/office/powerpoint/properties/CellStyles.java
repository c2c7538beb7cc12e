// Stand-in for the renderer's missing CellStyles (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class CellStyles {}
