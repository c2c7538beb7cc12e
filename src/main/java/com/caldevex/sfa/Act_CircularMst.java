/*
 * Hosts FragCircularMst inside the navigation frame under the header "DOWNLOAD CIRCULAR", with the
 * top-right area hidden and the menu icon opening the drawer. onCreate applies the window
 * features, inflates the layout into frameLayout and loads the fragment before setting up the
 * header. Logout asks for confirmation, then records the session as ended and returns to
 * SFAActivity.
 */
package com.caldevex.sfa;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldevex.application.AppFunction;
import com.caldevex.database.LocalDatabase;
import com.caldevex.helper.CustomAlert;
import com.caldevex.sfa_mvc.ui.fragment.FragCircularMst;

import java.util.Locale;

public class Act_CircularMst extends NavigationAct {

	public SharedPreferences pref;
	LocalDatabase mDb = MyApplication.mDb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features such as no-title must be requested before any content is added, so this
		// runs before super.onCreate and the inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		pref = getSharedPreferences("FSCODE",
				Context.MODE_PRIVATE);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);

		getLayoutInflater().inflate(R.layout.activity_act__circular_mst,
				frameLayout);

		fun();

		TextView tvGogreenHeadDash = (TextView) findViewById(R.id.tvGogreenHeadDash);
		tvGogreenHeadDash.setTextColor(getResources().getColor(
				R.color.search_bordder));
		tvGogreenHeadDash.setTextSize(16);
		tvGogreenHeadDash.setText("DOWNLOAD CIRCULAR");

		LinearLayout lytRight = (LinearLayout) findViewById(R.id.lLytTopRight);
		lytRight.setVisibility(View.GONE);

		ImageView ivMenuIc = (ImageView) findViewById(R.id.ivMenuIcon);
		ivMenuIc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDrawerLayout.openDrawer(mDrawerList);
			}
		});

	}

	private void fun() {

		LoadFragment();
	}

	public void LoadFragment() {

		FragCircularMst mainFragment = new FragCircularMst();
		FragmentManager fm = Act_CircularMst.this.getSupportFragmentManager();

		// Pops every back-stack entry so the replaced fragment is left alone in the container.
		for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
			fm.popBackStack();
		}

		// The fragment is tagged with its simple class name, so it can be found later by that
		// name.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frmLyt, mainFragment,
						mainFragment.getClass().getSimpleName())
				.commit();
	}

	public void Logout() {
		CustomAlert logoutAlert = new CustomAlert(Act_CircularMst.this);
		logoutAlert.singleChoiceAlert(getString(R.string.message),
				getString(R.string.message_detail), true);
		logoutAlert.setDialogResult(new CustomAlert.OnCustomClickListener() {

			@Override
			public void onOkClickListener() {
				// Saves the session under the upper-cased, trimmed fscode with false. CLEAR_TOP
				// then removes any activities above SFAActivity.
				AppFunction.saveSession(
						pref.getString("fscode", "n.a").toUpperCase(Locale.ENGLISH).trim(), mDb,
						false);
				Intent in = new Intent(Act_CircularMst.this, SFAActivity.class);
				in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Act_CircularMst.this.startActivity(in);
				finish();
			}

			@Override
			public void onCancelClickListener() {

			}
		});
	}

}
