/*
 * Shows the app's version details in a panel that scales in on open and scales out before closing,
 * and saves the installed version name in the FSCODE preferences. onCreate picks the update list
 * from the stored company type and fills the text from the package manager and preferences. It
 * saves the version, then finishes at once when the launch extra "show" is "no". The close button,
 * taps on the text and the system back key all reach onBackPressed, which uses isClose and the
 * scale-out listener to hold the real back action until the animation ends.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.caldevex.helper.CommonFunction;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

public class Activity_Version extends Activity {

	SharedPreferences pref;
	RelativeLayout lytVersion;
	/**
	 * Stays false until the scale-out animation starts; onBackPressed reads it to choose between
	 * animating and really going back.
	 */
	boolean isClose = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa","Activity_Version");
		pref = getSharedPreferences("FSCODE", Context.MODE_PRIVATE);
		setContentView(R.layout.version_mob);
		new MultipleLoginLogoutCheck(this).getLoginStatus();
		lytVersion = (RelativeLayout) findViewById(R.id.lytVersion);
		animate(true);

		TextView txtViewVersion = (TextView) findViewById(R.id.txt_version_details);
		ImageButton btn_close = (ImageButton) findViewById(R.id.imb_close);
		btn_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();

			}
		});

		// Only a type equal to FMCG, ignoring case, gets the retailer and FMCG report lines; any
		// other or missing type (default empty) gets the doctor and SFA report lines.
		if(pref.getString("companyType", "").equalsIgnoreCase("FMCG"))
		{
			txtViewVersion.setText("Version Code:"+getVersionCode()+"\n"
					+ "Website Version: "+pref.getString("webversion", "224.70")+"\n"
					+ "Version Name: "+getVersionName()+"\n"
					+ "Database Version: 44\n"
					+ "\n"
					+ "Updates: \n"
					+ "1) Addition of Leave Module\n"
					+ "2) Addition of New Retailer Entry Page\n"
					+ "3) Addition of Message Inbox\n"
					+ "4) Addition of FMCG Reports\n"
					+ "5) Bug Fixing");
		}
		else
		{
		txtViewVersion.setText("Version Code:"+getVersionCode()+"\n"
				+ "Website Version: "+pref.getString("webversion", "224.70")+"\n"
				+ "Version Name: "+getVersionName()+"\n"
				+ "Database Version: 44\n"
				+ "\n"
				+ "Updates: \n"
				+ "1) Addition of Leave Module\n"
				+ "2) Addition of Additional Doctor Entry Page\n"
				+ "3) Addition of Message Inbox\n"
				+ "4) Addition of SFA Reports\n"
				+ "5) Bug Fixing");
		}

		// The version is saved before the show check below, so even a launch that finishes at once
		// records it; commit writes synchronously.
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("version", getVersionName());
		editor.commit();


		txtViewVersion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();

			}
		});

		// With show set to no, the activity closes right after setup and serves only to record the
		// version.
		if(getIntent().getExtras().getString("show").equalsIgnoreCase("no")){
			finish();
		}
	}


	@Override
	public void onUserInteraction() {
		// On every touch or key event, the shared countdown timer is cancelled when one exists,
		// and CommonFunction.sessionTout is called in either case.
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(Activity_Version.this);
		}
		else{
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(Activity_Version.this);
		}
	}

	/**
	 * Returns an empty string if the package manager cannot find this package.
	 */
	public String getVersionName() {
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns 0 if the package manager cannot find this package.
	 */
	public int getVersionCode() {
		int version = 0;
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	public void onBackPressed() {
		// The first back press plays the closing animation; its end triggers the real back press
		if (!isClose) {
			animate(false);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * clearAnimation first stops any running animation on the panel. On close, the listener sets
	 * isClose when scale_out starts and calls onBackPressed again when it ends, and that call then
	 * reaches the system back action. Once scale-out has started, another back press skips the
	 * animation and goes back at once.
	 */
	private void animate(boolean isAnim) {
		if (isAnim) {
			Animation animScaleIn = AnimationUtils.loadAnimation(this,
					R.anim.scale_in);
			lytVersion.clearAnimation();
			lytVersion.startAnimation(animScaleIn);
		} else {
			final Animation animScaleOut = AnimationUtils.loadAnimation(this,
					R.anim.scale_out);
			lytVersion.clearAnimation();
			lytVersion.startAnimation(animScaleOut);
			animScaleOut.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isClose = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					onBackPressed();
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
