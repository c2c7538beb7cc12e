// Stand-in for the renderer's missing Kinsoku (xml.openxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.presentation;
public class Kinsoku {
    public String language;
    public String invalidStartChars;
    public String invalidEndChars;
}
