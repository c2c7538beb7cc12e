/*
 * Draws metafile records onto an Android Canvas wrapped around a caller-supplied bitmap. Records
 * change state held here (stroke, fill and text paints, a tiled pattern, ROP2 mode, text alignment
 * and angles, world matrix, map mode, window and viewport origins and extents, a clip path) and
 * then call fillPath, strokePath or drawText, which apply that state when drawing. setWindow has
 * to come before setBitmap, which derives the scale and calls updateViewport to build the canvas
 * matrix from logical units to pixels. GDI objects live in an integer-keyed table, and saveState
 * and restoreState keep earlier states on a stack.
 */
package com.lanrobex.emf.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.text.TextPaint;
import android.util.Log;

import com.lanrobex.emf.core.RenderOptions;
import com.lanrobex.emf.core.ShapeReader;
import com.lanrobex.emf.core.StreamReader;
import com.lanrobex.emf.enhanced.constants.MapMode;
import com.lanrobex.emf.enhanced.constants.Rop2;
import com.lanrobex.emf.enhanced.records.text.TextOutput;
import com.lanrobex.emf.enhanced.types.TextAlignment;

import java.util.HashMap;
import java.util.Set;
import java.util.Stack;

public class RenderCanvas implements Painter {
    private int textColor;
    protected TextPaint textPaint;
    private int backgroundMode;
    private Bitmap bitmap;
    private int stretchBltMode;
    private Rect window;
    private Paint fillPaint;
    private Canvas canvas;
    private Path currentPath;
    private Path.FillType fillType;
    private int arcDirection;
    private Matrix baseMatrix;
    private Path clipPath;
    private Matrix worldMatrix;
    private Paint strokePaint;
    /**
     * Scratch array reused by strokePath to read the canvas matrix without allocating per stroke.
     */
    private float[] matrixValues = new float[9];
    /**
     * Graphics objects by integer id; addObject hands out the lowest free id and putObject writes
     * a given one.
     */
    protected HashMap objectTable = new HashMap<>();
    Stack stateStack = new Stack<>();
    /**
     * Set by fixViewport and never cleared here; it makes updateViewport start from the reader's
     * shape bounds instead of the window.
     */
    private boolean viewportFixed = false;
    /**
     * True after setPattern and false again after setFillPaint; it picks the tiling branch of
     * fillPath.
     */
    private boolean patternMode = false;
    private Bitmap patternBitmap = null;
    /**
     * Canvas pixels per logical unit, recomputed by setBitmap and updateViewport.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;
    private Point viewportOrigin = null;
    private Point windowOrigin = null;
    private Rect viewportExtent = null;
    private Rect windowExtent = null;
    private Rop2 rop2 = Rop2.R2_COPYPEN;
    private int textAlign = 0;
    private float escapement = 0.0F;
    private float orientation = 0.0F;
    private boolean inPath = false;
    private int mapMode = 1;
    private ShapeReader shapeReader = null;
    /**
     * Only MM_ANISOTROPIC changes how updateViewport scales; every other mode takes the origin and
     * extent branch.
     */
    private MapMode mapModeState = MapMode.MM_TEXT;
    private RenderOptions owner;

    public RenderCanvas(ShapeReader shapeReader, RenderOptions owner) {
        this.shapeReader = shapeReader;
        this.owner = owner;
    }

    /**
     * Maps the ROP2 mode onto the paint. COPYPEN, NOTCOPYPEN and XORPEN keep the paint's colour,
     * BLACK and WHITE force opaque black or white, NOP takes the stroke paint's colour, and any
     * other mode paints opaque black with the transfer mode left as it was. XORPEN is the only
     * mode that switches the paint to XOR.
     */
    private void applyRop2(Paint paint) {
        if (this.rop2 == Rop2.R2_BLACK) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            // -16777216 is 0xFF000000, opaque black; -1 below is opaque white.
            paint.setColor(-16777216);
        } else if (this.rop2 != Rop2.R2_COPYPEN) {
            if (this.rop2 != Rop2.R2_WHITE) {
                if (this.rop2 != Rop2.R2_NOP) {
                    if (this.rop2 != Rop2.R2_NOTCOPYPEN) {
                        if (this.rop2 != Rop2.R2_XORPEN) {
                            paint.setColor(-16777216);
                        } else {
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
                        }
                    } else {
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                    }
                } else {
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                    paint.setColor(this.strokePaint.getColor());
                }
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
                paint.setColor(-1);
            }
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
            paint.setColor(paint.getColor());
        }

    }

    /**
     * shapeReader has to be a StreamReader, or these casts throw. A zero-width or zero-height box
     * is widened by 10 units, so left = right = 50 gives right 60 and later divisions by its size
     * never see zero.
     */
    private void loadShapeBounds(Rect rect) {
        rect.left = (int) ((StreamReader) this.shapeReader).boundsLeft;
        rect.top = (int) ((StreamReader) this.shapeReader).boundsTop;
        rect.right = (int) ((StreamReader) this.shapeReader).boundsRight;
        rect.bottom = (int) ((StreamReader) this.shapeReader).boundsBottom;
        if (rect.left == rect.right) {
            rect.right += 10;
        }

        if (rect.top == rect.bottom) {
            rect.bottom += 10;
        }

    }

    /**
     * True only in path mode with a clip path that is a different object from the path being
     * drawn, so drawing the clip path itself still goes to the canvas.
     */
    private boolean isAddingToClip(Path clipPath) {
        return this.inPath && this.clipPath != null && this.clipPath != clipPath;
    }

    @Override
    public final int getMapMode() {
        return this.mapMode;
    }

    /**
     * Picks the lowest id from 0 to the largest key that is absent or mapped to null, else the
     * largest key plus one. Keys {0, 1, 3} give 2, keys {0, 1, 2} all set give 3, and an empty
     * table gives 0.
     */
    @Override
    public final int addObject(GraphicsObject obj) {
        Set keys = this.objectTable.keySet();
        int maxKey = 0;

        int i;
        for (Object key : keys) {
            int id = (Integer) key;
            if (id > maxKey) {
                maxKey = id;
            }
        }

        int index = -1;

        for (i = 0; i <= maxKey; ++i) {
            if (!keys.contains(i) || objectTable.get(i) == null) {
                index = i;
                break;
            }
        }

        if (index < 0) {
            index = maxKey + 1;
        }

        this.putObject(index, obj);
        return index;
    }

    @Override
    public final GraphicsObject getObject(int id) {
        return (GraphicsObject) this.objectTable.get(id);
    }

    @Override
    public final void setOrientation(float orientation) {
        this.orientation = orientation;
    }

    @Override
    public final void putObject(int id, GraphicsObject obj) {
        // An existing object under the same id is replaced.
        this.objectTable.put(id, obj);
    }

    /**
     * Clears the new bitmap to transparent and keeps the canvas's initial matrix as the base for
     * updateViewport, so the window has to be set already. The paints are then reset to opaque
     * black, the fill rule to even-odd, and the clip to the whole bitmap.
     */
    @Override
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.canvas = new Canvas(bitmap);
        Paint transparentPaint = new Paint();
        transparentPaint.setColor(0);
        this.canvas.drawPaint(transparentPaint);
        this.baseMatrix = this.canvas.getMatrix();
        this.scaleX = (float) this.canvas.getWidth() / (float) this.window.width();
        this.scaleY = (float) this.canvas.getHeight() / (float) this.window.height();
        this.updateViewport();
        this.clipPath = null;
        this.currentPath = null;
        this.fillType = Path.FillType.EVEN_ODD;
        this.strokePaint = new Paint();
        this.strokePaint.setColor(-16777216);
        this.strokePaint.setDither(false);
        this.strokePaint.setStyle(Paint.Style.STROKE);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(-16777216);
        this.textPaint = new TextPaint();
        this.textPaint.setColor(-16777216);
        this.restoreCanvas();
    }

    @Override
    public final void setWorldMatrix(Matrix matrix) {
        this.worldMatrix = matrix;
    }

    @Override
    public final void setFillPaint(Paint paint) {
        // Choosing a solid paint ends pattern mode, so later fills stop tiling.
        this.fillPaint = paint;
        this.patternMode = false;
    }

    @Override
    public final void setFillType(Path.FillType fillType) {
        this.fillType = fillType;
    }

    @Override
    public final void addPathToClip(Path path) {
        // Relies on clipPath being non-null, which isAddingToClip checks before the internal
        // callers get here.
        this.clipPath.addPath(path);
    }

    /**
     * useFillPaint draws even in path mode; otherwise a path drawn in path mode is added to the
     * clip path. In pattern mode without a pattern bitmap nothing is drawn.
     */
    @Override
    public final void fillPath(Path path, boolean useFillPaint) {
        if (path != null) {
            if (!this.isAddingToClip(path) || useFillPaint) {
                if (!this.patternMode) {
                    if (this.worldMatrix != null) {
                        // transform changes the passed path object in place, so the caller's path
                        // is left in world-transformed coordinates.
                        path.transform(this.worldMatrix);
                    }

                    this.applyRop2(this.fillPaint);
                    // setFlags replaces every flag on the paint with anti-aliasing alone.
                    this.fillPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                    this.canvas.drawPath(path, this.fillPaint);
                } else if (this.patternBitmap != null) {
                    // tile the pattern over the path bounds in device space
                    this.canvas.save();
                    this.canvas.clipPath(path);
                    Matrix currentMatrix = this.canvas.getMatrix();
                    RectF pathBounds = new RectF();
                    path.computeBounds(pathBounds, true);
                    // Path bounds are mapped into device pixels so they can be intersected with
                    // the bitmap area.
                    currentMatrix.mapRect(pathBounds);
                    // only the part of the path that lies on the canvas is tiled
                    RectF visibleBounds = new RectF(0.0F, 0.0F, (float) this.canvas.getWidth(), (float) this.canvas.getHeight());
                    if (visibleBounds.intersect(pathBounds)
                            && (int) visibleBounds.width() > 0 && (int) visibleBounds.height() > 0) {
                        // owner must be non-null here, since its bitmap config is used for the
                        // buffer, which covers only the visible part of the path.
                        Bitmap buffer = Bitmap.createBitmap((int) visibleBounds.width(), (int) visibleBounds.height(),
                                owner.getBitmapConfig());
                        Canvas bufferCanvas = new Canvas(buffer);
                        Rect targetRect = new Rect();
                        // Offsets the tiles so they line up with the path's left and top edges:
                        // with pathBounds.left -25, visibleBounds.left 0 and an 8-pixel pattern,
                        // (0 + 25) % 8 = 1 gives startX -1, and -25 + 3 * 8 = -1.
                        int startX = -(int) ((visibleBounds.left - pathBounds.left) % this.patternBitmap.getWidth());
                        int startY = -(int) ((visibleBounds.top - pathBounds.top) % this.patternBitmap.getHeight());

                        for (int x = startX; x < buffer.getWidth(); x += this.patternBitmap.getWidth()) {
                            for (int y = startY; y < buffer.getHeight(); y += this.patternBitmap.getHeight()) {
                                targetRect.left = x;
                                targetRect.right = x + this.patternBitmap.getWidth();
                                targetRect.top = y;
                                targetRect.bottom = y + this.patternBitmap.getHeight();
                                bufferCanvas.drawBitmap(this.patternBitmap, null, targetRect, null);
                            }
                        }

                        // The buffer position is already in device pixels, so it is drawn with an
                        // identity matrix; restore afterwards brings back the previous matrix and
                        // clip.
                        this.canvas.setMatrix(new Matrix());
                        this.canvas.drawBitmap(buffer, null, new Rect((int) Math.floor(visibleBounds.left), (int) Math.floor(visibleBounds.top), (int) Math.ceil(visibleBounds.right), (int) Math.ceil(visibleBounds.bottom)), null);
                        buffer.recycle();
                    }
                    this.canvas.restore();
                }
            } else {
                this.addPathToClip(path);
            }
        } else {
            Log.w("RENDER", "fill: path is null!");
        }
    }

    @Override
    public final void setWindowOrigin(Point origin) {
        this.windowOrigin = origin;
    }

    /**
     * The rectangle is mapped to device pixels and replaces the clip only when it overlaps the
     * bitmap; a rectangle fully off the canvas leaves the current clip in place.
     */
    @Override
    public final void clipToRect(Rect r) {
        Matrix currentMatrix = this.canvas.getMatrix();
        RectF clipRectF = new RectF(r);
        currentMatrix.mapRect(clipRectF);
        RectF canvasRectF = new RectF(0.0F, 0.0F, (float) this.canvas.getWidth(), (float) this.canvas.getHeight());
        if (RectF.intersects(clipRectF, canvasRectF)) {
            this.canvas.clipRect(r, Region.Op.REPLACE);
        }

    }

    @Override
    public final void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    @Override
    public final void setMapModeState(MapMode mapModeState) {
        if (mapModeState == null) {
            this.mapModeState = MapMode.MM_TEXT;
        } else {
            this.mapModeState = mapModeState;
        }

    }

    @Override
    public final void setRop2(Rop2 rop2) {
        this.rop2 = rop2;
    }

    @Override
    public void drawText(TextOutput builder) {
        this.drawText(builder, 1.0F);
    }

    /**
     * scale multiplies the text size only for this call; the size is restored afterwards, while
     * the vertical position is worked out from the unscaled size.
     */
    public final void drawText(TextOutput builder, float scale) {
        int y;
        // Horizontal alignment comes from the TA_CENTER and TA_RIGHT bits, LEFT otherwise.
        // Vertically, baseline alignment draws at the reference y, bottom alignment lifts the
        // baseline by the font's bottom metric, and top alignment lowers it by the text size:
        // reference y 100 with size 20 gives a baseline of 120.
        if ((this.textAlign & TextAlignment.TA_UPDATECP.getValue()) != 0) {
            if ((this.textAlign & TextAlignment.TA_CENTER.getValue()) != 0) {
                this.textPaint.setTextAlign(Paint.Align.CENTER);
            } else if ((this.textAlign & TextAlignment.TA_RIGHT.getValue()) != 0) {
                this.textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                this.textPaint.setTextAlign(Paint.Align.LEFT);
            }

            if ((this.textAlign & TextAlignment.TA_BASELINE.getValue()) != 0) {
                y = (int) builder.getReference().y;
            } else if ((this.textAlign & TextAlignment.TA_BOTTOM.getValue()) != 0) {
                y = (int) ((float) builder.getReference().y - this.textPaint.getFontMetrics().bottom);
            } else {
                y = (int) ((float) builder.getReference().y + this.textPaint.getTextSize());
            }
        } else {
            if ((this.textAlign & TextAlignment.TA_CENTER.getValue()) != 0) {
                this.textPaint.setTextAlign(Paint.Align.CENTER);
            } else if ((this.textAlign & TextAlignment.TA_RIGHT.getValue()) != 0) {
                this.textPaint.setTextAlign(Paint.Align.RIGHT);
            } else {
                this.textPaint.setTextAlign(Paint.Align.LEFT);
            }

            if ((this.textAlign & TextAlignment.TA_BASELINE.getValue()) != 0) {
                y = (int) builder.getReference().y;
            } else if ((this.textAlign & TextAlignment.TA_BOTTOM.getValue()) != 0) {
                y = (int) ((float) builder.getReference().y - this.textPaint.getFontMetrics().bottom);
            } else {
                y = (int) ((float) builder.getReference().y + this.textPaint.getTextSize());
            }
        }

        // The matrix is saved before the rotations and set back at the end, so angles never carry
        // over to later drawing.
        Matrix currentMatrix = this.canvas.getMatrix();
        if (this.escapement % 360.0F != 0.0F) {
            // Rotating by 360 minus the angle turns the text counterclockwise about the reference
            // point by the escapement; orientation is applied the same way on top.
            this.canvas.rotate(360.0F - this.escapement, (float) builder.getReference().x, (float) builder.getReference().y);
        }

        if (this.orientation % 360.0F != 0.0F) {
            this.canvas.rotate(360.0F - this.orientation, (float) builder.getReference().x, (float) builder.getReference().y);
        }

        this.textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // The colour set by setTextColor overrides whatever colour the text paint carried.
        this.textPaint.setColor(this.textColor);
        Rect textBounds = new Rect();
        this.textPaint.getTextBounds(builder.getText(), 0, builder.getText().length(), textBounds);
        float[] widths = new float[1];
        if (builder.getText().length() > 0) {
            this.textPaint.getTextWidths(builder.getText().charAt(builder.getText().length() - 1) + "", widths);
        }

        float oldTextSize = this.textPaint.getTextSize();
        if (scale != 1.0F) {
            this.textPaint.setTextSize(oldTextSize * scale);
        }

        float[] positionedWidths;
        if (builder.getSpacingCount() > 0) {
            positionedWidths = new float[2 * builder.getText().length()];
            positionedWidths[0] = (float) builder.getReference().x;
            positionedWidths[1] = (float) y;

            for (int i = 2; i < positionedWidths.length; i += 2) {
                positionedWidths[i] = positionedWidths[i - 2] + builder.getSpacing()[i / 2 - 1];
                positionedWidths[i + 1] = (float) y;
            }
        }

        this.canvas.drawText(builder.getText(), (float) builder.getReference().x, (float) y, this.textPaint);
        this.textPaint.setTextSize(oldTextSize);
        this.canvas.setMatrix(currentMatrix);
    }

    @Override
    public final void setInPath(boolean inPath) {
        this.inPath = inPath;
    }

    @Override
    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    @Override
    public final void setEscapement(float escapement) {
        this.escapement = escapement;
    }

    @Override
    public final void setMapMode(int mapMode) {
        this.mapMode = mapMode;
    }

    @Override
    public final void setPattern(Bitmap b) {
        // Enables tiled fills with this bitmap until the next setFillPaint.
        this.patternBitmap = b;
        this.patternMode = true;
    }

    @Override
    public final void setStrokePaint(Paint paint) {
        this.strokePaint = paint;
    }

    @Override
    public final void fillPathDefault(Path path) {
        this.fillPath(path, false);
    }

    /**
     * bypassPathCheck draws even in path mode; otherwise a path drawn in path mode goes into the
     * clip path. A stroke paint whose colour is 0 draws nothing.
     */
    @Override
    public final void strokePath(Path path, boolean bypassPathCheck) {
        if (path != null) {
            if (!this.isAddingToClip(path) || bypassPathCheck) {
                if (this.strokePaint.getColor() != 0) {
                    if (this.worldMatrix != null) {
                        path.transform(this.worldMatrix);
                    }

                    this.strokePaint.setStyle(Paint.Style.STROKE);
                    this.strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                    this.strokePaint.setDither(false);
                    this.applyRop2(this.strokePaint);
                    // keep strokes at least one device pixel wide
                    if (this.strokePaint.getStrokeWidth() > 0.0F) {
                        float currentWidth = this.strokePaint.getStrokeWidth();
                        Matrix currentMatrix = this.canvas.getMatrix();
                        currentMatrix.getValues(this.matrixValues);
                        // matrixValues[0] and [4] are the x and y scales. When the width times
                        // both is under one pixel, the width becomes 1 over the smaller scale.
                        // Width 0.5 with scales 1.5 and 2 gives 0.75 and 1, so it stays; with
                        // scales 1.5 and 1.8 both are under 1 and the width becomes 1 / 1.5. Width
                        // 0 is left alone, and a new width stays on the paint.
                        if (this.matrixValues[0] * currentWidth < 1.0F && this.matrixValues[4] * currentWidth < 1.0F) {
                            float scale = this.matrixValues[0] >= this.matrixValues[4] ? this.matrixValues[4] : this.matrixValues[0];
                            this.strokePaint.setStrokeWidth(1.0F / scale);
                        }
                    }

                    this.canvas.drawPath(path, this.strokePaint);
                }
            } else {
                this.addPathToClip(path);
            }
        } else {
            Log.w("RENDER", "stroke: path is null!");
        }

    }

    @Override
    public final void setViewportOrigin(Point point) {
        this.viewportOrigin = point;
    }

    @Override
    public final void setWindow(Rect rect) {
        this.window = rect;
    }

    @Override
    public final Paint getFillPaint() {
        return this.fillPaint;
    }

    @Override
    public final void setBackgroundMode(int mode) {
        this.backgroundMode = mode;
    }

    @Override
    public final void setCurrentPath(Path path) {
        this.currentPath = path;
    }

    @Override
    public final void setWindowExtent(Rect extent) {
        this.windowExtent = extent;
    }

    @Override
    public final Canvas getCanvas() {
        return this.canvas;
    }

    @Override
    public final void setStretchBltMode(int stretchBltMode) {
        this.stretchBltMode = stretchBltMode;
    }

    @Override
    public final void setClipPath(Path path) {
        this.clipPath = path;
    }

    @Override
    public final void setViewportExtent(Rect extent) {
        this.viewportExtent = extent;
    }

    @Override
    public final Path getCurrentPath() {
        return this.currentPath;
    }

    @Override
    public final void setArcDirection(int mode) {
        this.arcDirection = mode;
    }

    @Override
    public final void strokePathNoFlag(Path path) {
        this.strokePath(path, false);
    }

    @Override
    public final Path.FillType getFillType() {
        return this.fillType;
    }

    @Override
    public final void setTextAlign(int textAlign) {
        // A bit set tested against TextAlignment values in drawText.
        this.textAlign = textAlign;
    }

    @Override
    public final int getArcDirection() {
        return this.arcDirection;
    }

    @Override
    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public final MapMode getMapModeState() {
        return this.mapModeState;
    }

    @Override
    public final Path getClipPath() {
        return this.clipPath;
    }

    @Override
    public final Matrix getWorldMatrix() {
        return this.worldMatrix;
    }

    @Override
    public final RenderOptions getOwner() {
        return this.owner;
    }

    @Override
    public final boolean isInPath() {
        return this.inPath;
    }

    /**
     * Resets the clip to the whole bitmap: REPLACE is applied under an identity matrix so the
     * rectangle is in pixels, then the previous matrix is put back.
     */
    @Override
    public final void restoreCanvas() {
        Matrix currentMatrix = this.canvas.getMatrix();
        this.canvas.setMatrix(new Matrix());
        this.canvas.clipRect(new Rect(0, 0, this.canvas.getWidth(), this.canvas.getHeight()), Region.Op.REPLACE);
        this.canvas.setMatrix(currentMatrix);
    }

    /**
     * Rebuilds the canvas matrix from the base matrix: translate by minus the target's top-left,
     * then scale by canvas size over target size. A window from (100, 50) to (300, 150) on a 400
     * by 200 bitmap gives shift -100, -50 and scale 2, so (100, 50) lands on pixel (0, 0) and
     * (300, 150) on (400, 200).
     */
    @Override
    public final void updateViewport() {
        float scaleFactorX = 1.0F;
        float scaleFactorY = 1.0F;
        Matrix matrix = new Matrix(this.baseMatrix);
        Rect targetRect = new Rect(this.window);
        int shiftX = -targetRect.left;
        int shiftY = -targetRect.top;
        if (this.viewportFixed) {
            this.loadShapeBounds(targetRect);
            shiftX = -targetRect.left;
            shiftY = -targetRect.top;
        }

        if (this.mapModeState != MapMode.MM_ANISOTROPIC) {
            // Outside MM_ANISOTROPIC a viewport origin with extent wins over a window origin with
            // extent; with neither, the window or fixed shape bounds stay.
            if (this.viewportOrigin != null && this.viewportExtent != null) {
                targetRect.left = this.viewportOrigin.x;
                targetRect.top = this.viewportOrigin.y;
                targetRect.right = this.viewportOrigin.x + this.viewportExtent.width();
                targetRect.bottom = this.viewportOrigin.y + this.viewportExtent.height();
                shiftX = -targetRect.left;
                shiftY = -targetRect.top;
            } else if (this.windowOrigin != null && this.windowExtent != null) {
                targetRect.left = this.windowOrigin.x;
                targetRect.top = this.windowOrigin.y;
                targetRect.right = this.windowOrigin.x + this.windowExtent.width();
                targetRect.bottom = this.windowOrigin.y + this.windowExtent.height();
                shiftX = -targetRect.left;
                shiftY = -targetRect.top;
            }
        } else if (this.windowExtent != null && this.viewportExtent != null) {
            // In MM_ANISOTROPIC each axis is scaled by window extent over viewport extent and the
            // shift is divided by that factor: a window width of 2000 over a viewport width of
            // 1000 gives factor 2 and turns a shift of -100 into -50. A zero extent leaves that
            // axis at 1.
            if (this.viewportExtent.width() != 0 && this.windowExtent.width() != 0) {
                scaleFactorX = (float) this.windowExtent.width() / (float) this.viewportExtent.width();
                shiftX = (int) ((float) shiftX / scaleFactorX);
            }

            if (this.viewportExtent.height() != 0 && this.windowExtent.height() != 0) {
                scaleFactorY = (float) this.windowExtent.height() / (float) this.viewportExtent.height();
                shiftY = (int) ((float) shiftY / scaleFactorY);
            }
        } else if (!this.viewportFixed) {
            Rect tempRect = new Rect();
            this.loadShapeBounds(tempRect);
            // The shape bounds replace the window only when under half its width and height and at
            // least one extent was set.
            if (tempRect.width() < (float) targetRect.width() / 2.0F && tempRect.height() < (float) targetRect.height() / 2.0F && (this.windowExtent != null || this.viewportExtent != null)) {
                targetRect = tempRect;
                shiftX = -tempRect.left;
                shiftY = -tempRect.top;
            }
        }

        this.scaleX = (float) this.canvas.getWidth() / (float) targetRect.width();
        this.scaleY = (float) this.canvas.getHeight() / (float) targetRect.height();
        matrix.postTranslate((float) shiftX, (float) shiftY);
        // postTranslate then postScale means the shift is applied in logical units before scaling.
        matrix.postScale(scaleFactorX * this.scaleX, scaleFactorY * this.scaleY);
        this.canvas.setMatrix(matrix);
    }

    /**
     * Always resets the clip first; with an empty stack that is all it does. Otherwise it
     * reapplies the most recent saved state, and setFillPaint there also ends pattern mode. The
     * saved clip bounds are intersected with the freshly reset full clip.
     */
    @Override
    public final void restoreState() {
        this.restoreCanvas();
        if (!this.stateStack.empty()) {
            CanvasState stateInfo = (CanvasState) this.stateStack.pop();
            this.setFillPaint(((RenderCanvas) stateInfo).fillPaint);
            this.strokePaint = ((RenderCanvas) stateInfo).strokePaint;
            this.textPaint = stateInfo.textPaint;
            this.canvas.setMatrix(stateInfo.getSavedMatrix());
            this.canvas.clipRect(stateInfo.getSavedClipBounds());
            this.clipPath = ((RenderCanvas) stateInfo).clipPath;
            this.worldMatrix = ((RenderCanvas) stateInfo).worldMatrix;
            this.fillType = ((RenderCanvas) stateInfo).fillType;
        }

    }

    /**
     * Captures the canvas matrix and clip bounds together with paints, clip path, world matrix and
     * fill type; restoreState pops them in last-in, first-out order.
     */
    @Override
    public final void saveState() {
        CanvasState stateInfo = new CanvasState();
        stateInfo.setFillPaint(this.fillPaint);
        ((RenderCanvas) stateInfo).strokePaint = this.strokePaint;
        stateInfo.textPaint = this.textPaint;
        stateInfo.setSavedMatrix(this.canvas.getMatrix());
        stateInfo.setSavedClipBounds(this.canvas.getClipBounds());
        ((RenderCanvas) stateInfo).clipPath = this.clipPath;
        ((RenderCanvas) stateInfo).worldMatrix = this.worldMatrix;
        ((RenderCanvas) stateInfo).fillType = this.fillType;
        this.stateStack.push(stateInfo);
    }

    @Override
    public final void fixViewport() {
        this.viewportFixed = true;
    }
}
