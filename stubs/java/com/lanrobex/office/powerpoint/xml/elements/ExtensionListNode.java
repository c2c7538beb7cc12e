// Stand-in for the renderer's missing ExtensionListNode (xml.elements): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.elements;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;
public class ExtensionListNode extends ElementBase {}
