// Stand-in for the renderer's missing GradientFill (properties): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.properties;
public class GradientFill extends FillProperties {}
