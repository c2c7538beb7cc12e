// Stand-in for the renderer's missing hex colour element: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.xml.drawing.types;
import java.util.List;
public class HexColor {
    public byte[] value;
    public List<AlphaValue> alphas;
}
