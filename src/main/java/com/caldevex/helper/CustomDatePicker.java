/*
 * Shows a dialog with three side-by-side wheels for day, month and year, starts them on a caller's
 * Calendar, and hands back a new Calendar built from the wheels when OK is pressed. The year wheel
 * spans NoOfYear years either side of the current year. Any change to month or year calls
 * updateDays, which rebuilds the day wheel for that month's length and clamps the selected day.
 * Both buttons pass the dialog to the DatePickerListner without dismissing it, so closing it is
 * left to the listener.
 */
package com.caldevex.helper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.caldevex.sfa.R;
import com.caldevex.wheel.ArrayWheelAdapter;
import com.caldevex.wheel.NumericWheelAdapter;
import com.caldevex.wheel.OnWheelChangedListener;
import com.caldevex.wheel.WheelView;

import java.util.Calendar;

public class CustomDatePicker {

	Context mContext;

	/**
	 * Half-width of the year range, which is centred on the current year.
	 */
	private int NoOfYear = 40;

	Dialog lDialog;

	public CustomDatePicker(Context context) {
		mContext = context;
		Log.e("helper", "CustomDatePicker");

	}

	public void singleChoiceAlert(final Calendar caledar, final DatePickerListner dtp) {

		lDialog = new Dialog(mContext, android.R.style.Theme_Translucent_NoTitleBar);
		lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		lDialog.setContentView(R.layout.datewheel);

		LinearLayout lytDtp = (LinearLayout) lDialog.findViewById(R.id.lytDtp);

		Button btnCancel = (Button) lDialog.findViewById(R.id.btn_cancel);
		Button btnOk = (Button) lDialog.findViewById(R.id.btn_ok);

		final WheelView month = new WheelView(mContext);
		final WheelView year = new WheelView(mContext);

		final WheelView day = new WheelView(mContext);

		// Weight 1 gives each wheel an equal width,
		// and the order of addView sets day, month, year from left to right.
		lytDtp.addView(day, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
		lytDtp.addView(month, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));
		lytDtp.addView(year, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f));

		lDialog.show();
		lDialog.getWindow().setLayout(Math.round(CommonFunction.convertDpToPixel(300, mContext)), LayoutParams.WRAP_CONTENT);

		OnWheelChangedListener listener = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateDays(year, month, day);
			}
		};

		// month
		int curMonth = caledar.get(Calendar.MONTH);
		String months[] = new String[] { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC" };
		Calendar calendar = Calendar.getInstance();
		// The month adapter highlights the current month, not the caller's one. Wheel indexes 0 to
		// 11 match Calendar.MONTH directly.
		month.setViewAdapter(new DateArrayAdapter(mContext, months, calendar.get(Calendar.MONTH)));
		month.setCurrentItem(curMonth);

		month.addChangingListener(listener);

		// year
		int curYear = caledar.get(Calendar.YEAR);
		int selectedYear = calendar.get(Calendar.YEAR);
		// With current year Y the wheel starts at Y-40, so a caller's year of Y-2 selects index
		// 38; index NoOfYear, which is Y itself, is the highlighted one.
		year.setViewAdapter(new DateNumericAdapter(mContext, selectedYear - NoOfYear, selectedYear + NoOfYear, NoOfYear));
		year.setCurrentItem(curYear - (selectedYear - NoOfYear));

		year.addChangingListener(listener);

		// day
		updateDays(year, month, day);
		// The day is set only after updateDays has built the day adapter for the caller's month
		// and year, so index day-1 exists; the 15th selects index 14.
		day.setCurrentItem(caledar.get(Calendar.DAY_OF_MONTH) - 1);

		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The returned Calendar comes from a fresh updateDays pass, so it reflects the
				// wheels at the moment OK is pressed and carries the current time of day.
				Calendar cal = updateDays(year, month, day);
				dtp.OnDoneButton(lDialog, cal);
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dtp.OnCancelButton(lDialog);
			}
		});

	}

	Calendar updateDays(WheelView year, WheelView month, WheelView day) {
		Calendar calendar = Calendar.getInstance();
		int today = calendar.get(Calendar.DAY_OF_MONTH);
		// Moving to day 1 before changing the month keeps a lenient Calendar from rolling over; on
		// the 31st, setting February would otherwise land in March.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// The year is the current year plus the wheel's offset from NoOfYear, so index 38 means
		// two years back.
		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + (year.getCurrentItem() - NoOfYear));
		calendar.set(Calendar.MONTH, month.getCurrentItem());

		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		day.setViewAdapter(new DateNumericAdapter(mContext, 1, maxDays, today - 1));
		// A selection that no longer exists is clamped: day 31 (index 30) in a 30-day month
		// becomes day 30 at index 29.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.setCurrentItem(curDay - 1, true);

		calendar.set(Calendar.DAY_OF_MONTH, curDay);
		return calendar;
	}

	public interface DatePickerListner {
		public void OnDoneButton(Dialog datedialog, Calendar c);

		public void OnCancelButton(Dialog datedialog);
	}

	private class DateNumericAdapter extends NumericWheelAdapter {
		int currentItem;
		int currentValue;

		public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
			super(context, minValue, maxValue);
			currentValue = current;
			setTextSize(17);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			// currentItem holds the index last passed to getItem, so the highlight colour applies
			// when that index equals currentValue.
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			Typeface tf = null;
			// A null typeface with style NORMAL selects the default normal typeface.
			view.setTypeface(tf, Typeface.NORMAL);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Adapter for string based wheel. Highlights the current value.
	 */
	private class DateArrayAdapter extends ArrayWheelAdapter<String> {

		int currentItem;
		int currentValue;

		public DateArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			currentValue = current;
			setTextSize(17);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			if (currentItem == currentValue) {
				view.setTextColor(0xFF0000F0);
			}
			Typeface tf = null;
			view.setTypeface(tf, Typeface.NORMAL);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}
}
