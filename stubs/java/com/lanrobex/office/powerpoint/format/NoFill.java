// Stand-in for the renderer's missing NoFill (format): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class NoFill extends FillProperties {}
