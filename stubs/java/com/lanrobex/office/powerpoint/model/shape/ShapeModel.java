// Stand-in for the renderer's missing ShapeModel (model.shape): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
public class ShapeModel {}
