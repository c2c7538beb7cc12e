// Stand-in for the renderer's missing EmbeddedSound (xml.schema.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.drawing;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;
public class EmbeddedSound extends ElementBase {}
