// Stand-in for the renderer's missing BlipFill (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
public class BlipFill {
    public Object blip;
}
