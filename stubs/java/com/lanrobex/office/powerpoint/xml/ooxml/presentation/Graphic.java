// Stand-in for the renderer's missing Graphic (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
public class Graphic {
    public GraphicData data;
}
