package com.caldevex.appupdate;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.caldevex.helper.TransparentProgressDialog;
import com.caldevex.sfa.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * "Check app update" from the utility menu: reads the version published on the app's store page
 * and, when it differs from the installed version name, offers to open the store, as
 * SFAActivity's GetLatestVersion / showUpdateDialog do at login.
 */
public class AppUpdate extends AsyncTask<Void, Void, String> {

	private final Context mContext;
	private TransparentProgressDialog pdlg;
	private String currentVersion = "";

	public AppUpdate(Context context) {
		this.mContext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			currentVersion = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		pdlg = new TransparentProgressDialog(mContext, R.drawable.spinner_4);
		pdlg.setTitle("Checking for Updates..");
		pdlg.show();
	}

	@Override
	protected String doInBackground(Void... params) {
		try {
			Document doc = Jsoup.connect("https://play.google.com/store/apps/details?id=" + mContext.getPackageName()).get();
			Element version = doc.getElementsByAttributeValue("itemprop", "softwareVersion").first();
			return version == null ? null : version.text();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String latestVersion) {
		super.onPostExecute(latestVersion);
		pdlg.dismiss();
		if (latestVersion == null) {
			Toast.makeText(mContext, "Unable to check for updates. Please try again later", Toast.LENGTH_SHORT).show();
		} else if (latestVersion.equalsIgnoreCase(currentVersion)) {
			Toast.makeText(mContext, "You are using the latest version", Toast.LENGTH_SHORT).show();
		} else {
			new AlertDialog.Builder(mContext)
					.setTitle("A New Update is Available")
					.setPositiveButton("Update", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							String appPackageName = mContext.getPackageName();
							try {
								mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
							} catch (ActivityNotFoundException anfe) {
								mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
							}
							dialog.dismiss();
						}
					})
					.setNegativeButton("Cancel", null)
					.show();
		}
	}
}
