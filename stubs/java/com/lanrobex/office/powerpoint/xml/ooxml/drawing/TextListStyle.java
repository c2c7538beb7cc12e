// Stand-in for the renderer's missing text list style element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class TextListStyle {
    public ParagraphProperties defaultProperties, level1Properties, level2Properties, level3Properties, level4Properties, level5Properties, level6Properties, level7Properties, level8Properties, level9Properties;
}
