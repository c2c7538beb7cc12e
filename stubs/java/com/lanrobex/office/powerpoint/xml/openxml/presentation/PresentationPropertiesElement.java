// Stand-in for the renderer's missing PresentationPropertiesElement (xml.openxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.presentation;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.ColorListElement;
public class PresentationPropertiesElement {
    public Object htmlPublishProperties;
    public Object webProperties;
    public Object printProperties;
    public ShowProperties showProperties;
    public ColorListElement recentColors;
}
