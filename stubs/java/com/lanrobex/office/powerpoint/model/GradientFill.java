// Stand-in for the renderer's missing GradientFill (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class GradientFill extends FillProperties {}
