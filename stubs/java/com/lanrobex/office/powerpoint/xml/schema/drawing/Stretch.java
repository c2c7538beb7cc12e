// Stand-in for the renderer's missing Stretch (xml.schema.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class Stretch {
    public RelativeRect fillRect;
}
