/*
 * Sends one request built from the locally stored user record through WebServiceConnectingLogin,
 * and keeps the raw reply in result as well as returning it.
 */
package com.caldevex.working;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.caldevex.database.LocalDatabase;
import com.caldevex.database.WebServiceConnectingLogin;

public class CheckUpdates {
	LocalDatabase mDb;
	Context mContext;
	SharedPreferences pref;
	String result;
	public CheckUpdates(LocalDatabase mDb, SharedPreferences pref, Context mContext
			) {
		Log.e("working", "CheckUpdates");
		this.mDb = mDb;
		this.pref = pref;
		this.mContext = mContext;
	}

	/**
	 * Expects Elearn_UserInfo to hold at least one row, since the first company id, user id and
	 * password are read. The data value joins the user id and password with "~" and appends
	 * "|721".
	 */
	public String checkUser() {
		WebServiceConnectingLogin wcl = new WebServiceConnectingLogin();
		String[] reportNames = { "companyID", "fscode", "indexno", "data" };
		String[] temp = mDb.getUserData("Elearn_UserInfo", "c_companyid");
		String[] reportValues = { temp[0], "fscode", "199",
				mDb.getUserData("Elearn_UserInfo", "c_userid")[0] + "~"
						+ mDb.getUserData("Elearn_UserInfo", "c_password")[0]
						+ "|" + "721",
				mDb.getUserData("Elearn_UserInfo", "c_userid")[0] };
		String url = "";
		result = wcl.SoapAction(reportNames, reportValues, url);
		return result;
	}

}
