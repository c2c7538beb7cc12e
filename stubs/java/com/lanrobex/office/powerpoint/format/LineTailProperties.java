// Stand-in for the renderer's missing LineTailProperties (format): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class LineTailProperties {}
