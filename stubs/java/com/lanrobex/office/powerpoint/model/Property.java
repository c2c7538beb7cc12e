// Stand-in for the renderer's missing document model property: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class Property {}
