/*
 * Stand-in for MPAndroidChart's PieChart (the chart library is not served by the registry): a
 * plain View that draws the slices of its PieData as a pie (arcs in the data set's colours,
 * clockwise from the top), the centre hole in the hole colour, the slice values when the data
 * asks for them and the description. No animation framework: animateXY() just redraws. A tap on
 * a slice tells the OnChartValueSelectedListener. Rotation is never animated or dragged.
 */
package com.github.mikephil.charting.charts;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChart extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final Legend legend = new Legend();
	private final ViewPortHandler viewPortHandler = new ViewPortHandler();
	private PieData data;
	private String description = "Description";
	private float holeRadiusPercent = 50f;
	private int holeColor = Color.WHITE;
	private boolean rotationEnabled = true;
	private Highlight[] highlighted;
	private OnChartValueSelectedListener selectionListener;

	public PieChart(Context context) {
		super(context);
	}

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PieChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDescription(String desc) {
		description = desc == null ? "" : desc;
		invalidate();
	}

	/** Hole radius in percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		holeRadiusPercent = percent;
		invalidate();
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setHoleColor(int color) {
		holeColor = color;
		invalidate();
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
		selectionListener = l;
	}

	public void setData(PieData data) {
		this.data = data;
		highlighted = null;
		invalidate();
	}

	/** Marks values as selected; null undoes all highlights. */
	public void highlightValues(Highlight[] highs) {
		highlighted = highs;
		invalidate();
	}

	/** No animation: the chart is drawn in its final state. */
	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	private float total() {
		float total = 0f;
		for (Entry e : data.getDataSet().getYVals()) {
			total += Math.abs(e.getVal());
		}
		return total;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float density = getResources().getDisplayMetrics().density;
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		viewPortHandler.setChartDimens(getWidth(), getHeight());
		float radius = Math.min(w, h) / 2f;
		float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		if (data != null && data.getDataSet() != null && total() > 0f && radius > 0f) {
			PieDataSet set = data.getDataSet();
			List<Entry> entries = set.getYVals();
			float total = total(), angle = 270f;
			paint.setStyle(Paint.Style.FILL);
			for (int i = 0; i < entries.size(); i++) {
				float sweep = Math.abs(entries.get(i).getVal()) / total * 360f;
				paint.setColor(set.getColor(i));
				canvas.drawArc(oval, angle + set.getSliceSpace() / 2f,
						Math.max(0f, sweep - set.getSliceSpace()), true, paint);
				angle += sweep;
			}
			paint.setColor(holeColor);
			canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
			if (data.isDrawValuesEnabled() && data.getValueTextSize() > 0f) {
				paint.setColor(data.getValueTextColor());
				paint.setTextSize(data.getValueTextSize() * density);
				paint.setTextAlign(Paint.Align.CENTER);
				float textRadius = radius * (1f + holeRadiusPercent / 100f) / 2f;
				angle = 270f;
				for (int i = 0; i < entries.size(); i++) {
					Entry e = entries.get(i);
					float sweep = Math.abs(e.getVal()) / total * 360f;
					double mid = Math.toRadians(angle + sweep / 2f);
					String text = data.getValueFormatter() != null
							? data.getValueFormatter().getFormattedValue(e.getVal(), e, 0, viewPortHandler)
							: String.valueOf(e.getVal());
					canvas.drawText(text, cx + (float) (textRadius * Math.cos(mid)),
							cy + (float) (textRadius * Math.sin(mid)), paint);
					angle += sweep;
				}
			}
		}
		if (description.length() > 0) {
			paint.setColor(Color.BLACK);
			paint.setTextSize(9f * density);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(description, getWidth() - getPaddingRight() - 4f * density,
					getHeight() - getPaddingBottom() - 4f * density, paint);
		}
	}

	/** A tap on a slice selects it; a tap in the hole or outside the pie selects nothing. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP || selectionListener == null) {
			return super.onTouchEvent(event);
		}
		float dx = event.getX() - oval.centerX(), dy = event.getY() - oval.centerY();
		float radius = oval.width() / 2f, distance = (float) Math.hypot(dx, dy);
		int index = -1;
		if (data != null && data.getDataSet() != null && total() > 0f
				&& distance <= radius && distance >= radius * holeRadiusPercent / 100f) {
			// angle clockwise from the top, where the first slice starts
			float angle = ((float) Math.toDegrees(Math.atan2(dy, dx)) + 450f) % 360f;
			List<Entry> entries = data.getDataSet().getYVals();
			float total = total(), start = 0f;
			for (int i = 0; i < entries.size() && index < 0; i++) {
				start += Math.abs(entries.get(i).getVal()) / total * 360f;
				if (angle < start) {
					index = i;
				}
			}
		}
		if (index < 0) {
			highlightValues(null);
			selectionListener.onNothingSelected();
		} else {
			Entry e = data.getDataSet().getYVals().get(index);
			Highlight h = new Highlight(e.getXIndex(), 0);
			highlightValues(new Highlight[] { h });
			selectionListener.onValueSelected(e, 0, h);
		}
		return true;
	}
}
