/*
 * A scrollable Android view that shows one SlideView. It works out its scroll range from the
 * slide's pixel size against its own size, centers the slide on any axis that fits, and draws text
 * overlays on top. setContentView, onSizeChanged and notifyScale all end in updateScrollRange
 * followed by a redraw. notifyScale first clears the shared GraphicsContext bitmap cache and
 * refreshes the slide, so the recomputed range uses the new scale.
 */
package com.lanrobex.office.powerpoint.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;

import com.lanrobex.office.powerpoint.view.graphics.GraphicsContext;
import com.lanrobex.office.ui.AbstractScrollView;

public class PersentationView extends AbstractScrollView {

    private SlideView slideView;
    /**
     * Returned by getGraphicsContext, and notifyScale changes its scale; SlideView converts slide
     * units to pixels through such a context.
     */
    private GraphicsContext graphicsContext = new GraphicsContext(this);
    private Matrix matrix = new Matrix();
    private int maxScrollX = 0;
    private int maxScrollY = 0;

    private Paint placeholderPaint = new Paint();
    private Paint overlayPaint = new Paint();

    public PersentationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The range is slide size minus view size, floored at 0. For example, a 1200 px wide slide in
     * a 1080 px view gives maxScrollX 120, while an 800 px slide gives 0. With no slide both
     * maxima are 0. clampScroll runs only after both maxima are set, so it sees the new range.
     */
    private void updateScrollRange() {
        if (slideView == null) {
            maxScrollX = 0;
            maxScrollY = 0;
        } else {
            maxScrollX = slideView.getSlideWidth() - getWidth();
            maxScrollY = slideView.getSlideHeight() - getHeight();
            if (maxScrollX < 0) {
                maxScrollX = 0;
            }
            if (maxScrollY < 0) {
                maxScrollY = 0;
            }
        }

        clampScroll();
    }

    @Override
    public final int getMaxScrollX() {
        return maxScrollX;
    }

    @Override
    public final int getMaxScrollY() {
        return maxScrollY;
    }

    public GraphicsContext getGraphicsContext() {
        return graphicsContext;
    }

    public void notifyScale(double scale) {
        // The cache is cleared before the scale changes because non-tiled backgrounds are cached
        // at a pixel size that depends on the scale. refresh then rebuilds the slide bounds before
        // updateScrollRange reads the new slide size.
        graphicsContext.getBitmapCache().clear();
        graphicsContext.setScale(scale);

        if (slideView != null) {
            slideView.refresh();
        }

        updateScrollRange();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (slideView != null) {
            matrix.reset();

            // The canvas ends up as origin, then a translate by the view position, then a
            // translate by (mx, my). Slide coordinates are first shifted by the scroll or
            // centering offset and then by getLeft/getTop.
            matrix.postTranslate(getLeft(), getTop());

            // center the slide along an axis that does not scroll
            int mx = -scrollX;
            int my = -scrollY;
            if (maxScrollX == 0) {
                // maxScrollX is 0 only when the slide is no wider than the view, so this offset is
                // never negative. For example, a 1080 px view and an 800 px slide give mx = 140.
                mx = (getWidth() - slideView.getSlideWidth()) / 2;
            }
            if (maxScrollY == 0) {
                my = (getHeight() - slideView.getSlideHeight()) / 2;
            }
            matrix.preTranslate(mx, my);


            // save/restore limits the slide transform to the slide drawing, so the overlays below
            // use the untransformed canvas.
            canvas.save();
            Matrix origin = canvas.getMatrix();

            origin.preConcat(matrix);
            canvas.setMatrix(origin);


            slideView.drawSlide(canvas);
            canvas.restore();
        } else {
            // Shown while no SlideView is set, with its baseline at the fixed point 100,100.
            canvas.drawText("正在加载", 100, 100, placeholderPaint);

        }


        // The paint is reset every frame so that alignment and alpha left over from the previous
        // frame's last draws don't carry into this first block. Its baselines fall at 22, 44 and
        // 66 px.
        overlayPaint.reset();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setColor(Color.RED);
        overlayPaint.setTextSize(22);
        int height = (int) overlayPaint.getTextSize();
        canvas.drawText("                        ", 0, height,
                overlayPaint);
        canvas.drawText("                  ", 0,
                height * 1 + overlayPaint.getTextSize(), overlayPaint);
        canvas.drawText("                    ", 0,
                height * 1 + overlayPaint.getTextSize() * 2, overlayPaint);


        // Centered, half-transparent (alpha 0x7F) text at the view's midpoint, computed from
        // getLeft/getTop and so expressed in parent coordinates.
        overlayPaint.setTextAlign(Align.CENTER);
        overlayPaint.setColor(Color.RED);
        overlayPaint.setAlpha(0x7F);
        overlayPaint.setTextSize(26);
        canvas.drawText("               ",
                getLeft() + getWidth() / 2,
                getTop() + getHeight() / 2, overlayPaint);

        // Right-aligned at getRight(), one text height (22 px) above getBottom().
        overlayPaint.setTextAlign(Align.RIGHT);
        overlayPaint.setColor(Color.BLACK);
        overlayPaint.setTextSize(22);
        int height1 = (int) overlayPaint.getTextSize();
        canvas.drawText("                         ", getRight(),
                getBottom() - height1, overlayPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScrollRange();
    }

    /**
     * Passing null puts the view back into the placeholder state with a zero scroll range.
     */
    public void setContentView(SlideView slideView) {
        this.slideView = slideView;

        updateScrollRange();
        invalidate();
    }
}
