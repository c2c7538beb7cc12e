// Stand-in for the renderer's missing ShapeContainer (model.shape): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
public class ShapeContainer {}
