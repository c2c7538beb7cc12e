/*
 * Shows the about screen, checks login status on creation and keeps the app-wide session handling
 * running around it. Each touch cancels any running MyApplication.countDownTimer and calls
 * CommonFunction.sessionTout again. onResume cancels MyApplication.timer and onPause starts it, so
 * the timer runs only while this screen is in the background.
 */
package com.caldevex.sfa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

public class AboutUs extends Activity{

	//Location
	GPSTracker gpsTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Log.e("sfa","AboutUs");
		super.onCreate(savedInstanceState);
		getWindow().getAttributes().windowAnimations = R.style.Zoom;
		setContentView(R.layout.aboutus_mob);

		MultipleLoginLogoutCheck multipleLoginLogoutCheck = new MultipleLoginLogoutCheck(this);
		multipleLoginLogoutCheck.getLoginStatus();
	}
	@Override
	public void onUserInteraction() {
		if (MyApplication.countDownTimer==null){
			CommonFunction.sessionTout(AboutUs.this);
		}else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(AboutUs.this);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();

		gpsTracker = new GPSTracker(this);

		// MyApplication.timer is dereferenced without a null check, so it must already exist when
		// this screen resumes.
		MyApplication.timer.cancel();

		// A logout takes priority; the time-setting check runs only when location is available.
		if (MyApplication.isLogout){
			MyApplication.exitApp(this,this);
		} else if (!gpsTracker.canGetLocation()){
			gpsTracker.showSettingsAlert();
		}else if (!MyApplication.isTimeSettingChanged(this,this)){
			MyApplication.isLogout = false;
		}

	}

	@Override
	protected void onPause() {
		super.onPause();

		MyApplication.timer.start();
	}
}
