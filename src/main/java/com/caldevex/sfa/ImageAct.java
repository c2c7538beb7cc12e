package com.caldevex.sfa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

/**
 * Shows a circular from internal storage: an image for flag "1", a video for flag "4". Any other
 * flag leaves both views as inflated.
 */
public class ImageAct extends NavigationAct implements
		ViewPager.OnPageChangeListener,
		Loader.OnLoadCompleteListener<Object> {

	SharedPreferences pref;
	SubsamplingScaleImageView webview;
	VideoView VideoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		// Both branches inflate the same layout. Only "tab", which is also the default when
		// devType is unset, locks the screen to landscape.
		if (pref.getString("devType", "tab").equalsIgnoreCase("tab")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// initializing fragment
			LayoutInflater llFragment = getLayoutInflater();
			llFragment.inflate(R.layout.fragment_image, frameLayout);
		} else {
			// initializing fragment
			LayoutInflater llFragment = getLayoutInflater();
			llFragment.inflate(R.layout.fragment_image, frameLayout);
		}
		headViews();

		loadDatas();

	}

	private void headViews() {
		TextView tvHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);

		tvHeadDash.setTextColor(getResources().getColor(R.color.search_bordder));
		tvHeadDash.setTextSize(16);
		tvHeadDash.setText("CIRCULAR");

		LinearLayout lLytTopRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lLytTopRight.setVisibility(View.GONE);

		ImageView ivMenuIcn = (ImageView) findViewById(R.id.ivMenuIcon);

		webview = (SubsamplingScaleImageView) findViewById(R.id.webview);
		VideoView = (VideoView) findViewById(R.id.VideoView);


		ivMenuIcn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

	}

	private void loadDatas() {

		// The launch intent must carry extras that include "flag". A missing bundle or a missing
		// flag throws here.
		String imgName = getIntent().getExtras().getString("imagename");
		String bval = getIntent().getExtras().getString("flag");
		String itempath = getIntent().getExtras().getString("itempath");
		String extension = getIntent().getExtras().getString("extension");

		if(bval.equalsIgnoreCase("1"))
		{
			String extent = MimeTypeMap.getFileExtensionFromUrl(imgName);
			String uri = "file:///" + getFilesDir().getAbsolutePath() + File.separator + "IMAGECIRCULAR/" + imgName;
			VideoView.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			webview.setImage(ImageSource.uri(uri));

			// Zoom is enabled only for a "jpg" extension (any case), so "jpeg" or "png" images
			// cannot be zoomed.
			boolean isimage = extent.equalsIgnoreCase("jpg");

			webview.setZoomEnabled(isimage ? true : false);
		}

		else if(bval.equalsIgnoreCase("4")) {

			Uri uri = Uri.parse(getFilesDir().getAbsolutePath() + File.separator + "VIDEOCIRCULAR/" + imgName);
			VideoView.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
			VideoView.setVideoURI(uri);
			MediaController mediaController = new MediaController(ImageAct.this);
			VideoView.setMediaController(mediaController);
			// Playback starts at the 100 ms mark rather than at 0.
			VideoView.seekTo(100);
			VideoView.start();
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onLoadComplete(Loader<Object> loader, Object data) {

	}

	/**
	 * Keeps link taps inside the WebView by loading the URL itself and returning true.
	 */
	public class OurViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			view.loadUrl(url);

			return true;
		}

	}

}
