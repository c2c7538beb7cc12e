// Stand-in for the renderer's missing TableProperties (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class TableProperties {
    public boolean rightToLeft;
    public boolean firstRow;
    public boolean firstColumn;
    public boolean lastRow;
    public boolean lastColumn;
    public boolean bandRow;
    public boolean bandColumn;
    public Object tableStyle;
    public TextValue tableStyleId;
}
