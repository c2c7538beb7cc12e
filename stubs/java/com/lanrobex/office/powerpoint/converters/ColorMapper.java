// Stand-in for the renderer's missing ColorMapper (converters): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.converters;
public enum ColorMapper {
    noAdjustHandles, noChangeArrowheads, noChangeAspect, noChangeShapeType, noEditPoints, noGroup, noMove, noRotation, noSlection, noCrop, noTextEdit, noResize;
}
