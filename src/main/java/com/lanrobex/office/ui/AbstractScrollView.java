/*
 * Keeps its own scroll offsets in scrollX and scrollY instead of the View's built-in offset, and
 * moves them by dragging and by flinging with a Scroller. Subclasses give the range through
 * getMaxScrollX and getMaxScrollY. Every move goes through scrollTo, which clamps into that range
 * and redraws only when the offset changed. After a fling starts, the framework's calls to
 * computeScroll step the Scroller and post further redraws until it finishes.
 */
package com.lanrobex.office.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public abstract class AbstractScrollView extends View {

    protected int scrollX;

    protected int scrollY;

    private VelocityTracker velocityTracker;

    private Scroller scroller;

    private float touchX;

    private float touchY;

    public AbstractScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        scroller = new Scroller(context);
    }

    /**
     * Get the maximum scroll range on x axis.
     */
    public abstract int getMaxScrollX();

    /**
     * Get the maximum scroll range on y axis.
     */
    public abstract int getMaxScrollY();

    protected final void clampScroll() {
        int maxScrollX = getMaxScrollX();
        int maxScrollY = getMaxScrollY();
        // The upper check runs before the lower one, so a range of 0 still ends at 0: scrollX 5
        // with max 0 first becomes -1, then 0.
        if (scrollX >= maxScrollX)
            scrollX = maxScrollX - 1;
        if (scrollX < 0)
            scrollX = 0;
        if (scrollY >= maxScrollY)
            scrollY = maxScrollY - 1;
        if (scrollY < 0)
            scrollY = 0;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return scrollX;
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return getMaxScrollX();
    }

    @Override
    public void computeScroll() {
        // The Scroller only yields positions while the view keeps redrawing, so each step posts
        // another invalidate until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return scrollY;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getMaxScrollY();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                /*
                 * If being flinged and user touches, stop the fling. isFinished
                 * will be false if being flinged.
                 */
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                // Remember where the motion event started
                touchX = x;
                touchY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is the last touch point minus the current one, so content follows the
                // finger: touchX 100 moving to x 130 gives scrollBy(-30).
                int deltaX = (int) (touchX - x);
                int deltaY = (int) (touchY - y);
                touchX = x;
                touchY = y;
                scrollBy(deltaX, deltaY);
                break;
            case MotionEvent.ACTION_UP:
                // Velocity comes in pixels per second and is negated for the fling, because the
                // offset moves against the finger's direction.
                velocityTracker.computeCurrentVelocity(1000);

                int initialXVelocity = (int) velocityTracker.getXVelocity();
                int initialYVelocity = (int) velocityTracker.getYVelocity();

                if ((Math.abs(initialXVelocity) > ViewConfiguration.getMinimumFlingVelocity()) ||
                        Math.abs(initialYVelocity) > ViewConfiguration.getMinimumFlingVelocity()) {
                    initialXVelocity = -initialXVelocity;
                    initialYVelocity = -initialYVelocity;
                    scroller.fling(scrollX, scrollY, initialXVelocity, initialYVelocity, 0, this.getMaxScrollX(),
                            0, this.getMaxScrollY());
                    invalidate();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(x + scrollX, y + scrollY);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Does not call super, so the View's built-in offset stays as it is, and subclasses must
        // draw from scrollX and scrollY.
        int oldX = scrollX, oldY = scrollY;
        scrollX = x;
        scrollY = y;
        clampScroll();
        if (scrollX != oldX || scrollY != oldY) {
            Log.i("Lanrobex", scrollX + "" + scrollY + "");
            postInvalidate();
        }
    }

}
