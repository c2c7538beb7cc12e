// Stand-in for the renderer's missing text output record: only what com.lanrobex callers use.
package com.lanrobex.emf.enhanced.records.text;
import android.graphics.Point;
public class TextOutput {
    public Point getReference() { return null; }
    public String getText() { return null; }
    public int getSpacingCount() { return 0; }
    public float[] getSpacing() { return null; }
}
