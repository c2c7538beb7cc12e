// Stand-in for the renderer's missing PresentationProperties (xml.elements): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.elements;
import com.lanrobex.office.powerpoint.xml.schema.ElementBase;
import com.lanrobex.office.powerpoint.xml.ooxml.presentation.Placeholder;
public class PresentationProperties extends ElementBase {
    public Placeholder placeholder;
}
