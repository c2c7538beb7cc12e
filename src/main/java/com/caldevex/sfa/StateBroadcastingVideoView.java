/*
 * Wraps VideoView so that every start and pause call, after the platform's own handling, is
 * reported to one optional PlayPauseListener; with no listener set, it behaves like a plain
 * VideoView.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class StateBroadcastingVideoView extends VideoView {

	private PlayPauseListener mListener;

	public StateBroadcastingVideoView(Context context) {
		super(context);
	}

	public StateBroadcastingVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StateBroadcastingVideoView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void pause() {
		super.pause();
		if (mListener != null) {
			mListener.onPause();
		}
	}

	@Override
	public void start() {
		super.start();
		if (mListener != null) {
			mListener.onPlay();
		}
	}

	/**
	 * Replaces any earlier listener; passing null turns reporting off.
	 */
	public void setPlayPauseListener(PlayPauseListener listener) {
		mListener = listener;
	}

	public interface PlayPauseListener {
		void onPlay();

		void onPause();
	}

}
