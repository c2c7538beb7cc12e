// Stand-in for the renderer's missing GDI painter interface: what RenderCanvas implements and the shape records call.
package com.lanrobex.emf.render;
import android.graphics.Path;
import android.graphics.Matrix;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextPaint;
import com.lanrobex.emf.enhanced.constants.MapMode;
import com.lanrobex.emf.enhanced.constants.Rop2;
import com.lanrobex.emf.enhanced.records.text.TextOutput;
import android.graphics.Canvas;
import com.lanrobex.emf.core.RenderOptions;
public interface Painter {
    default boolean isPathActive() { return false; }
    default Path getPath() { return null; }
    default void setPath(Path path) {}
    default Matrix getTransform() { return null; }
    void saveState();
    Canvas getCanvas();
    default void applyTransform(Matrix matrix) {}
    default Path.FillType getFillMode() { return null; }
    void fillPath(Path path, boolean flag);
    void strokePath(Path path, boolean flag);
    int getArcDirection();
    int getMapMode();
    int addObject(GraphicsObject obj);
    GraphicsObject getObject(int id);
    void setOrientation(float orientation);
    void putObject(int id, GraphicsObject obj);
    void setBitmap(Bitmap bitmap);
    void setWorldMatrix(Matrix matrix);
    void setFillPaint(Paint paint);
    void setFillType(Path.FillType fillType);
    void addPathToClip(Path path);
    void setWindowOrigin(Point origin);
    void clipToRect(Rect rect);
    void setTextPaint(TextPaint textPaint);
    void setMapModeState(MapMode mapModeState);
    void setRop2(Rop2 rop2);
    void drawText(TextOutput builder);
    void setInPath(boolean inPath);
    Bitmap getBitmap();
    void setEscapement(float escapement);
    void setMapMode(int mapMode);
    void setPattern(Bitmap bitmap);
    void setStrokePaint(Paint paint);
    void fillPathDefault(Path path);
    void setViewportOrigin(Point point);
    void setWindow(Rect rect);
    Paint getFillPaint();
    void setBackgroundMode(int mode);
    void setCurrentPath(Path path);
    void setWindowExtent(Rect extent);
    void setStretchBltMode(int stretchBltMode);
    void setClipPath(Path path);
    void setViewportExtent(Rect extent);
    Path getCurrentPath();
    void setArcDirection(int mode);
    void strokePathNoFlag(Path path);
    Path.FillType getFillType();
    void setTextAlign(int textAlign);
    void setTextColor(int textColor);
    MapMode getMapModeState();
    Path getClipPath();
    Matrix getWorldMatrix();
    RenderOptions getOwner();
    boolean isInPath();
    void restoreCanvas();
    void updateViewport();
    void restoreState();
    void fixViewport();
}
