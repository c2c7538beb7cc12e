// Stand-in for the renderer's missing Placeholder (xml.ooxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.presentation;
public class Placeholder {
    public Object type;
    public Object orientation;
    public Object size;
    public Object index;
    public boolean hasCustomPrompt;
}
