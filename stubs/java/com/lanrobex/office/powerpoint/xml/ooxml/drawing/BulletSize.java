// Stand-in for the renderer's missing BulletSize (xml.ooxml.drawing): only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.ooxml.drawing;
public class BulletSize {
    public int value;
}
