package com.caldevex.sfa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.caldevex.helper.CommonFunction;
import com.caldevex.helper.GPSTracker;
import com.caldevex.sfa_mvc.common.MultipleLoginLogoutCheck;

/**
 * Chooser that opens SampleActivity in either gift or samples mode for the "row_id" passed in.
 */
public class GiftSampleDialogActivity extends Activity {
	Bundle extras;
	GPSTracker gpsTracker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("sfa", "GiftSampleDialogActivity");
		setContentView(R.layout.alertdialog);
		MultipleLoginLogoutCheck checkLogIn = new MultipleLoginLogoutCheck(this);
		checkLogIn.getLoginStatus();
		extras = getIntent().getExtras();
		Button btn_gift = (Button) findViewById(R.id.btn_gift);
		Button btn_samples = (Button) findViewById(R.id.btn_samples);
		
		
		btn_gift.setOnClickListener(mClickListener);
		btn_samples.setOnClickListener(mClickListener);
	}
	
	android.view.View.OnClickListener mClickListener = new android.view.View.OnClickListener() {
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_gift:
				intent = new Intent(GiftSampleDialogActivity.this,
						SampleActivity.class);
				intent.putExtra("row_id",extras.getString("row_id"));
				intent.putExtra("gift type", "gift");
				// Both buttons use request code 501, and onActivityResult looks only at the result
				// code.
				startActivityForResult(intent, 501);
				break;
			case R.id.btn_samples:
				intent = new Intent(GiftSampleDialogActivity.this,
						SampleActivity.class);
				intent.putExtra("row_id",extras.getString("row_id"));
				intent.putExtra("gift type", "samples");
				startActivityForResult(intent, 501);

				break;
			default:
				break;
			}

		}
	};
	
	@Override
	public void onUserInteraction() {
		// Every touch restarts the session timeout. Any running countdown is cancelled first so
		// that only one runs.
		if (MyApplication.countDownTimer == null) {
			CommonFunction.sessionTout(this);

		} else {
			MyApplication.countDownTimer.cancel();
			CommonFunction.sessionTout(this);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The app-wide timer is stopped while this screen is in front and restarted in onPause.
		MyApplication.timer.cancel();
		if (MyApplication.isLogout) {
			MyApplication.exitApp((Activity) this, this);
		}
		gpsTracker = new GPSTracker(this);
		if (!gpsTracker.canGetLocation()) {
			gpsTracker.showSettingsAlert();
		} else {
			if (MyApplication.isTimeSettingChanged(this,
					this))
				;
			else
				MyApplication.isLogout = false;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.timer.start();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result 13 is passed up to the caller and this chooser closes as well.
		if(resultCode == 13) {
			setResult(13);
			finish();
		}
	}
}
