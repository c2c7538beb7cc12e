// Stand-in for the renderer's missing ShapeFill (model): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model;
public class ShapeFill extends FillProperties {}
