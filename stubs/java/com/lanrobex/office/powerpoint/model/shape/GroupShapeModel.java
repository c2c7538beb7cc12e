// Stand-in for the renderer's missing group shape model: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.shape;
public class GroupShapeModel extends ShapeModel {}
