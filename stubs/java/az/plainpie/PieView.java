/*
 * Stand-in for PlainPie's PieView (not served by the registry): a plain View that draws a round
 * background, one arc for the percentage (0-100, clockwise from the top), an inner circle inset by
 * the inner padding and the inner text in its centre (the percentage when no text is set).
 */
package az.plainpie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class PieView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private int mainBackgroundColor = Color.LTGRAY;
	private int percentageBackgroundColor = Color.BLUE;
	private int innerBackgroundColor = Color.WHITE;
	private int textColor = Color.BLACK;
	private float percentageTextSize = 25f;
	private int pieInnerPadding = 30;
	private float mPercentage;
	private String innerText;

	public PieView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMainBackgroundColor(int color) {
		mainBackgroundColor = color;
		invalidate();
	}

	public void setPercentageBackgroundColor(int color) {
		percentageBackgroundColor = color;
		invalidate();
	}

	public void setInnerBackgroundColor(int color) {
		innerBackgroundColor = color;
		invalidate();
	}

	public void setTextColor(int color) {
		textColor = color;
		invalidate();
	}

	/** Inner text size in sp. */
	public void setPercentageTextSize(float size) {
		percentageTextSize = size;
		invalidate();
	}

	/** Width of the ring around the inner circle, in dp. */
	public void setPieInnerPadding(int padding) {
		pieInnerPadding = padding;
		invalidate();
	}

	/** The share of the circle the arc covers, 0 to 100. */
	public void setmPercentage(float percentage) {
		mPercentage = percentage;
		invalidate();
	}

	public void setInnerText(String text) {
		innerText = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(w, h) / 2f;
		if (radius <= 0f) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(mainBackgroundColor);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(percentageBackgroundColor);
		canvas.drawArc(oval, 270f, Math.max(0f, Math.min(100f, mPercentage)) * 3.6f, true, paint);
		paint.setColor(innerBackgroundColor);
		float inner = radius - pieInnerPadding * getResources().getDisplayMetrics().density;
		if (inner > 0f) {
			canvas.drawCircle(cx, cy, inner, paint);
		}
		String text = innerText != null ? innerText : Math.round(mPercentage) + "%";
		paint.setColor(textColor);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, percentageTextSize,
				getResources().getDisplayMetrics()));
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
	}
}
