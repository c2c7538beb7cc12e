// Stand-in for the renderer's missing PresetShapeType (model.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.types;
public enum PresetShapeType {
    Circle, Rectangle, Shape;
}
