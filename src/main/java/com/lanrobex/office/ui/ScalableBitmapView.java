/*
 * Draws a bitmap scaled by scale on a black background, over a white backdrop of a fixed 960 by
 * 720 size. The backdrop is centred on each axis where it is smaller than the view and shifted by
 * the scroll offset otherwise. In focus mode the focus rectangle is fitted to the view width with
 * padding, and only vertical scrolling is left. onSizeChanged rebuilds the zoom levels from screen
 * density and view size, then picks scale from zoomMode. The getMaxScroll methods feed the
 * parent's clamping and fling bounds from that scale.
 */
package com.lanrobex.office.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Arrays;

public abstract class ScalableBitmapView extends AbstractScrollView {

    /**
     * Represent an empty integer array
     */
    public static final int[] EMPTY_INTS = new int[0];

    /**
     * Margin kept around the slide, in pixels.
     */
    private int padding = 3;

    /**
     * Zoom mode. Default to ScalableBitmapView.ZOOMMODE_100.
     */
    protected int zoomMode = ZOOMMODE_100;

    /**
     * Current scale factor of the bitmap.
     */
    protected float scale = 0;

    /**
     * Zoom levels: 25%, 50%, 75%, 100%, fit width and fit page. Only the first
     * zoomLevelCount entries are used; the rest is filled with a large value.
     */
    private float[] zoomLevels = new float[10];

    /**
     * The count of zoom levels.
     */
    private int zoomLevelCount = 0;

    /**
     * Bitmap to be rendered on this canvas.
     */
    protected Bitmap bitmap;

    /**
     * Screen density, read in the constructor.
     */
    protected float density;

    /**
     * Indicating the selection rectangle location in the slide.
     */
    protected int focusTop = -1, focusLeft = -1, focusBottom = -1, focusRight = -1;

    /**
     * Modes 0 through 5 match the zoomLevels indices that onSizeChanged reads before sorting them.
     */
    private static final int ZOOMMODE_25 = 0;

    private static final int ZOOMMODE_50 = 1;

    private static final int ZOOMMODE_75 = 2;

    private static final int ZOOMMODE_100 = 3;

    /**
     * Zoom mode.
     * The image will fit to the view horizontally.
     */
    private static final int ZOOMMODE_FITWIDTH = 4;

    /**
     * Zoom mode.
     * The image will fit to the view in both directions.
     */
    private static final int ZOOMMODE_FITHEIGHT = 5;

    /**
     * Zoom mode.
     * The focus rectangle will fit to the view horizontally.
     */
    private static final int ZOOMMODE_FOCUS = 6;

    /**
     * Not taken from zoomLevels; scale is set directly to twice the density.
     */
    private static final int ZOOMMODE_200 = 7;

    public ScalableBitmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        this.density = dm.density;
        this.setDrawingCacheEnabled(false);
    }

    private int scaleDimension(int i) {
        return (int) (i * scale);
    }

    /**
     * Focus applies only when the rectangle is set (focusLeft not -1) and has positive width and
     * height; otherwise the mode falls back to normal bounds.
     */
    private boolean isFocusMode() {
        return zoomMode == ZOOMMODE_FOCUS && focusLeft!= -1 && focusLeft < focusRight && focusTop < focusBottom;
    }

    @Override
    public final int getMaxScrollX() {
        if (bitmap == null || isFocusMode()) {
            return 0;
        }
        // Example: at scale 1.5 the width is 1440, so a 1080-wide view can scroll 360 pixels.
        int scaledWidth = scaleDimension(960);
        int maxWidth = scaledWidth - getWidth();
        if (maxWidth < 0) {
            maxWidth = 0;
        }
        return maxWidth;
    }

    @Override
    public final int getMaxScrollY() {
        if (bitmap == null) {
            return 0;
        }
        int scaledHeight;
        if (isFocusMode()) {
            // Padding on both sides is part of the range: a 200-high focus at scale 2 gives 400 +
            // 6 - 300 = 106 in a 300-high view.
            scaledHeight = scaleDimension(focusBottom - focusTop);
            scaledHeight = scaledHeight - getHeight() + padding * 2;
        }
        else {
            scaledHeight = scaleDimension(720);
            scaledHeight = scaledHeight - getHeight();
        }
        if (scaledHeight < 0) {
            scaledHeight = 0;
        }
        return scaledHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        int drawingX = -scrollX;
        int drawingY = -scrollY;

        int scaledWidth = scaleDimension(960);
        int scaledHeight = scaleDimension(720);

        if (scaledWidth < getWidth()) {
            // Half the spare space centres the page: a 1080-wide view and a scaled width of 720
            // give drawingX 180.
            drawingX = (getWidth() - scaledWidth) >> 1;
        }
        if (scaledHeight < getHeight()) {
            drawingY = (getHeight() - scaledHeight) >> 1;
        }

        if (isFocusMode()) {
            // Places focusLeft and focusTop at the padding, so the white backdrop still spans the
            // whole page around the focus.
            drawingX = padding - scaleDimension(focusLeft);
            drawingY = padding - scaleDimension(focusTop) - scrollY;
        }

        Paint innerPaint = new Paint();
        innerPaint.setColor(Color.BLACK);
        canvas.drawRect(0, 0, getWidth(), getHeight(), innerPaint);
        innerPaint.setColor(Color.WHITE);
        canvas.drawRect(drawingX, drawingY, drawingX + scaledWidth, drawingY + scaledHeight, innerPaint);
        Matrix scaledMatrix = new Matrix();
        // Scaling comes before translating, so bitmap pixel (px, py) lands at (px * scale +
        // drawingX, py * scale + drawingY).
        scaledMatrix.setScale(scale, scale);
        scaledMatrix.postTranslate(drawingX, drawingY);
        canvas.drawBitmap(bitmap, scaledMatrix, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Example: a 1086-wide view gives (1086 - 6) / 960 = 1.125.
        float wscalefit = ((float) getWidth() - padding * 2) / 960;
        float hscalefit = ((float) getHeight() - padding * 2) / 720;

        // init zoom levels
        zoomLevels[0] = 0.25f * density; // 25%
        zoomLevels[1] = 0.5f * density; // 50%
        zoomLevels[2] = 0.75f * density; // 75%
        zoomLevels[3] = 1f * density; // 100%
        zoomLevels[4] = wscalefit;
        zoomLevels[5] = Math.min(wscalefit, hscalefit);
        /**
         * Leave out the fit-page level when it nearly equals the fit-width level.
         */
        if (Math.abs(zoomLevels[4] - zoomLevels[5]) < 0.01) {
            zoomLevelCount = 5;
        } else {
            zoomLevelCount = 6;
        }

        // Scale is read before the sort below, while the indices still match the mode values.
        switch (zoomMode) {
            case ZOOMMODE_25:
                scale = zoomLevels[0];
                break;

            case ZOOMMODE_50:
                scale = zoomLevels[1];
                break;

            case ZOOMMODE_75:
                scale = zoomLevels[2];
                break;

            case ZOOMMODE_100:
                scale = zoomLevels[3];
                break;

            case ZOOMMODE_FITWIDTH:
                scale = zoomLevels[4];
                break;

            case ZOOMMODE_FITHEIGHT:
                scale = zoomLevels[5];
                break;

            case ZOOMMODE_FOCUS:
                if (isFocusMode()) {
                    // Fits the focus width into the view less padding: 1086 wide and a focus 540
                    // wide give scale 2.
                    scale = ((float) getWidth() - padding * 2) / (focusRight - focusLeft);
                }
                else {
                    scale = zoomLevels[5];
                }
                break;

            case ZOOMMODE_200:
                scale = density * 2.0f;
                break;

            default:
                break;
        }

        // Only the used levels are sorted ascending; filling the rest with 100000 keeps them above
        // every real level.
        Arrays.sort(zoomLevels, 0, zoomLevelCount);
        for (int i = zoomLevelCount; i < zoomLevels.length; i++) {
            zoomLevels[i] = 100000;
        }

        // The new size and scale change the scroll range, so the current offset is clamped again.
        clampScroll();

        postInvalidate();
    }
}
