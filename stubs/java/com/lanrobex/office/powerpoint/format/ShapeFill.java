// Stand-in for the renderer's missing ShapeFill (format): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class ShapeFill extends FillProperties {}
