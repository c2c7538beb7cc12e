// Stand-in for the renderer's missing NotesSize (xml.openxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.presentation;
public class NotesSize {
    public long width;
    public long height;
}
