// Stand-in for the renderer's missing Record (binary.format.records.base): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.binary.format.records.base;
public class Record {}
