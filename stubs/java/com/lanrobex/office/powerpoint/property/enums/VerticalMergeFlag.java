// Stand-in for the renderer's missing VerticalMergeFlag (property.enums): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property.enums;
public enum VerticalMergeFlag {
    FIRSTMERGED, SUBMERGED;
}
