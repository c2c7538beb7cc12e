// Stand-in for the renderer's missing graphic frame locking flags: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class GraphicFrameLocks {
    public boolean noGroup, noDrilldown, noSelect, noChangeAspect, noMove, noResize;
}
