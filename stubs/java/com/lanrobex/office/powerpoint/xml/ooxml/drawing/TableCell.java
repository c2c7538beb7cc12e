// Stand-in for the renderer's missing TableCell (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class TableCell {
    public boolean horizontalMerge;
    public int gridSpan;
    public int rowSpan;
    public boolean verticalMerge;
    public TextBody textBody;
    public CellProperties cellProperties;
}
