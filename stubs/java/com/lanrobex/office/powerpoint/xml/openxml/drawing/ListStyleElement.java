// Stand-in for the renderer's missing ListStyleElement (xml.openxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.openxml.drawing;
public class ListStyleElement {
    public LevelProperties defaultLevel;
    public LevelProperties level1;
    public LevelProperties level2;
    public LevelProperties level3;
    public LevelProperties level4;
    public LevelProperties level5;
    public LevelProperties level6;
    public LevelProperties level7;
    public LevelProperties level8;
    public LevelProperties level9;
}
