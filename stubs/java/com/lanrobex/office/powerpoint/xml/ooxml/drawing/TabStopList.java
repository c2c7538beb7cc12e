// Stand-in for the renderer's missing TabStopList (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import java.util.List;
public class TabStopList {
    public List stops;
}
