// Stand-in for the renderer's missing AnimScale (xml.elements): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.elements;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;
public class AnimScale extends ElementBase {}
