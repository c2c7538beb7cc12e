// Stand-in for the renderer's missing CellProperties (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
import com.lanrobex.office.powerpoint.xml.openxml.drawing.LinePropertiesElement;
public class CellProperties {
    public int leftMargin;
    public int rightMargin;
    public int topMargin;
    public int bottomMargin;
    public Object vertical;
    public String anchor;
    public boolean anchorCenter;
    public Object horizontalOverflow;
    public LinePropertiesElement leftLine;
    public LinePropertiesElement rightLine;
    public LinePropertiesElement topLine;
    public LinePropertiesElement bottomLine;
    public LinePropertiesElement topLeftToBottomRightLine;
    public LinePropertiesElement bottomLeftToTopRightLine;
}
