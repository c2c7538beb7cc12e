// Stand-in for the renderer's missing preset geometry base (drawing dialect): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.drawing;
public class ShapeGeometry extends com.lanrobex.office.powerpoint.geometry.ShapeGeometry {}
