// Stand-in for the renderer's missing BlipEffectElement (xml.schema.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
public class BlipEffectElement {
    public int amount;
}
