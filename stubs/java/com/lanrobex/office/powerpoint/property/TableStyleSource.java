// Stand-in for the renderer's missing TableStyleSource (property): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.property;
import com.lanrobex.office.powerpoint.color.TableStyleRef;
public class TableStyleSource {
    public static TableStyleRef of(ObjectProperty objectProperty) { return null; }
}
