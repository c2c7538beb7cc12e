// Stand-in for the renderer's missing ViewPropertiesElement (xml.openxml.presentation): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.presentation;
public class ViewPropertiesElement {
    public Object lastView;
    public boolean showComments;
}
