// Stand-in for the renderer's missing shape locking flags: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class ShapeLocks {
    public boolean noGroup, noSelect, noRotate, noChangeAspect, noMove, noResize, noEditPoints, noAdjustHandles, noChangeArrowheads, noChangeShapeType, noTextEdit, noCrop;
}
