package com.caldevex.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Vertical wheel: shows the current item in a highlighted middle row with two items above and
 * below it. A drag moves one item per row height, a fling carries on for a tenth of a second of
 * its speed, and a tap on a row selects that item.
 */
public class WheelView extends LinearLayout {

	/** Rows shown; the middle one is the current item */
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;

	// Drag distance not yet turned into whole items
	private float scrollOffset;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	private final GestureDetector gestureDetector;
	private final Paint centerPaint = new Paint();

	public WheelView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		centerPaint.setColor(0x4000A0F0);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scrollOffset = 0;
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollItems(distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				scrollItems(-velocityY / 10);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				setCurrentItem(currentItem + (int) (e.getY() / getItemHeight()) - VISIBLE_ITEMS / 2);
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		buildRows();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * Makes index the current item and tells the changing listeners; an index outside the items
	 * is ignored. The wheel moves at once, animated or not.
	 */
	public void setCurrentItem(int index, boolean animated) {
		if (!isValidItemIndex(index) || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		buildRows();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, currentItem);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (viewAdapter == null) {
			return false;
		}
		gestureDetector.onTouchEvent(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Band behind the middle row, the current item
		float itemHeight = getItemHeight();
		canvas.drawRect(0, itemHeight * (VISIBLE_ITEMS / 2), getWidth(), itemHeight * (VISIBLE_ITEMS / 2 + 1), centerPaint);
	}

	// Moves by whole items for the distance dragged upwards (negative: downwards), stopping at the
	// first and last item.
	private void scrollItems(float distance) {
		int count = viewAdapter.getItemsCount();
		float itemHeight = getItemHeight();
		scrollOffset += distance;
		int steps = (int) (scrollOffset / itemHeight);
		if (steps != 0 && count > 0) {
			scrollOffset -= steps * itemHeight;
			setCurrentItem(Math.max(0, Math.min(count - 1, currentItem + steps)));
		}
	}

	private float getItemHeight() {
		return getHeight() > 0 ? (float) getHeight() / VISIBLE_ITEMS : 1f;
	}

	private boolean isValidItemIndex(int index) {
		return viewAdapter != null && index >= 0 && index < viewAdapter.getItemsCount();
	}

	// Fills the rows with the items around the current one, reusing the old row views
	private void buildRows() {
		View[] oldRows = new View[getChildCount()];
		for (int row = 0; row < oldRows.length; row++) {
			oldRows[row] = getChildAt(row);
		}
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			int index = currentItem - VISIBLE_ITEMS / 2 + row;
			View convertView = row < oldRows.length ? oldRows[row] : null;
			View item = isValidItemIndex(index) ? viewAdapter.getItem(index, convertView, this) : viewAdapter.getEmptyItem(convertView, this);
			item.setAlpha(row == VISIBLE_ITEMS / 2 ? 1f : 0.5f);
			addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
