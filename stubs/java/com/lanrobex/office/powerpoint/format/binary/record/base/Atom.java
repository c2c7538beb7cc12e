// Stand-in for the renderer's missing generic atom record: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.binary.record.base;
public class Atom extends Record {}
