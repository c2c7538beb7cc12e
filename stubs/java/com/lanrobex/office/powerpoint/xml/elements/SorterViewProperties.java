// Stand-in for the renderer's missing SorterViewProperties (xml.elements): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.elements;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;
public class SorterViewProperties extends ElementBase {}
