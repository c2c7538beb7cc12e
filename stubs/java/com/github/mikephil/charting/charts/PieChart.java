/*
 * Stand-in for MPAndroidChart's PieChart (the chart library is not served by the registry): a
 * plain View that draws the slices of its PieData as a pie (arcs in the data set's colours,
 * clockwise from the top) and the centre hole in the hole colour. It draws no description,
 * values or legend (the one caller turns all three off), selects and highlights nothing, never
 * rotates, and does not animate: animateXY() just redraws.
 */
package com.github.mikephil.charting.charts;

import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private final Legend legend = new Legend();
	private PieData data;
	private float holeRadiusPercent = 50f;
	private int holeColor = Color.WHITE;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDescription(String desc) {
	}

	/** Hole radius in percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		holeRadiusPercent = percent;
		invalidate();
	}

	public void setRotationEnabled(boolean enabled) {
	}

	public void setHoleColor(int color) {
		holeColor = color;
		invalidate();
	}

	public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
	}

	public void setData(PieData data) {
		this.data = data;
		invalidate();
	}

	public void highlightValues(Highlight[] highs) {
	}

	/** No animation: the chart is drawn in its final state. */
	public void animateXY(int durationMillisX, int durationMillisY) {
		invalidate();
	}

	public Legend getLegend() {
		return legend;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getDataSet() == null) {
			return;
		}
		PieDataSet set = data.getDataSet();
		List<Entry> entries = set.getYVals();
		float total = 0f;
		for (Entry e : entries) {
			total += Math.abs(e.getVal());
		}
		float w = getWidth() - getPaddingLeft() - getPaddingRight();
		float h = getHeight() - getPaddingTop() - getPaddingBottom();
		float radius = Math.min(w, h) / 2f;
		if (total <= 0f || radius <= 0f) {
			return;
		}
		float cx = getPaddingLeft() + w / 2f, cy = getPaddingTop() + h / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.FILL);
		float angle = 270f;
		for (int i = 0; i < entries.size(); i++) {
			float sweep = Math.abs(entries.get(i).getVal()) / total * 360f;
			paint.setColor(set.getColor(i));
			canvas.drawArc(oval, angle + set.getSliceSpace() / 2f, Math.max(0f, sweep - set.getSliceSpace()), true, paint);
			angle += sweep;
		}
		paint.setColor(holeColor);
		canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, paint);
	}
}
