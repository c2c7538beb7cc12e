/*
 * Stand-in for the PPTViewer widget (com.itsrts.pptviewer, not served by the registry): a plain
 * vertical LinearLayout. The slide renderer is not rebuilt and nothing parses the deck:
 * loadPPT() shows the file's name, with the navigation and zoom icons the setters gave in a row
 * below it (shown only, not acted on).
 */
package com.itsrts.pptviewer;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PPTViewer extends LinearLayout {
	private int next_img, prev_img, settings_img, zoomin_img, zoomout_img;

	public PPTViewer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public PPTViewer setNext_img(int resId) {
		next_img = resId;
		return this;
	}

	public PPTViewer setPrev_img(int resId) {
		prev_img = resId;
		return this;
	}

	public PPTViewer setSettings_img(int resId) {
		settings_img = resId;
		return this;
	}

	public PPTViewer setZoomin_img(int resId) {
		zoomin_img = resId;
		return this;
	}

	public PPTViewer setZoomout_img(int resId) {
		zoomout_img = resId;
		return this;
	}

	public void loadPPT(Activity activity, String path) {
		removeAllViews();
		TextView name = new TextView(activity);
		name.setGravity(Gravity.CENTER);
		name.setText(path == null ? "" : new File(path).getName());
		addView(name, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		LinearLayout icons = new LinearLayout(activity);
		icons.setGravity(Gravity.CENTER);
		for (int resId : new int[] { prev_img, zoomout_img, settings_img, zoomin_img, next_img }) {
			if (resId != 0) {
				ImageView icon = new ImageView(activity);
				icon.setImageResource(resId);
				icons.addView(icon);
			}
		}
		addView(icons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
