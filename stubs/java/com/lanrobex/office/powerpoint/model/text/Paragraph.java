// Stand-in for the renderer's missing laid-out paragraph: only what com.lanrobex callers use.
package com.lanrobex.office.powerpoint.model.text;
import com.lanrobex.office.powerpoint.model.BulletSpec;
import com.lanrobex.office.powerpoint.model.types.TextAlign;
import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
public class Paragraph {
    public TextAlign getAlign() { return null; }
    public boolean isFirstLineIndented() { return false; }
    public int getStart() { return 0; }
    public int getLength() { return 0; }
    public float snapToTab(float position, GraphicsContext context) { return 0; }
    public BulletSpec getBullet() { return null; }
    public String getText() { return null; }
}
