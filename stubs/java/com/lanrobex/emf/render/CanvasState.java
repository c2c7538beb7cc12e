// Stand-in for the renderer's missing saved canvas state (the callers cast it to RenderCanvas): only what com.lanrobex callers use.
package com.lanrobex.emf.render;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextPaint;
public class CanvasState extends RenderCanvas {
    public TextPaint textPaint;
    public CanvasState() { super(null, null); }
    public Matrix getSavedMatrix() { return null; }
    public void setSavedMatrix(Matrix matrix) {}
    public Rect getSavedClipBounds() { return null; }
    public void setSavedClipBounds(Rect bounds) {}
}
