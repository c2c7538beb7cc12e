// Stand-in for the renderer's missing StringElement (xml.schema.types): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.schema.types;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;
public class StringElement extends ElementBase {}
