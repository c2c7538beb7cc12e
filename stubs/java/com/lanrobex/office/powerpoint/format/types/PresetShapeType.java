// Stand-in for the renderer's missing PresetShapeType (format.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.format.types;
public enum PresetShapeType {
    Rectangle, Shape, Circle;
}
