// Stand-in for the renderer's missing group shape locking flags: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class GroupShapeLocks extends ShapeLocks {
    public boolean noUngroup;
}
