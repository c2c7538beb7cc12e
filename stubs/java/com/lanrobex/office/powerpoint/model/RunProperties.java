// Stand-in for the renderer's missing run properties: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class RunProperties {}
