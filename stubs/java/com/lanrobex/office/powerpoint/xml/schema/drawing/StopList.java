// Stand-in for the renderer's missing gradient stop list element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import java.util.List;
public class StopList {
    public List stops;
}
