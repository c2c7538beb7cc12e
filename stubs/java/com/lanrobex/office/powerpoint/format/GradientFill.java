// Stand-in for the renderer's missing GradientFill (format): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format;
public class GradientFill extends FillProperties {}
