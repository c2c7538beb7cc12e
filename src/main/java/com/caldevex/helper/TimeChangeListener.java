/*
 * Broadcast receiver that, when it runs, checks whether automatic date and time is switched off
 * and, if so, stores a prompt to enable it in the shared CommonVariable.alertMessage field; it
 * never clears the message when the setting is on.
 */
package com.caldevex.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

/**
 * This class is used to get the callback of the time change.
 * 
 */

@SuppressWarnings("deprecation")
public class TimeChangeListener extends BroadcastReceiver {

	/* (non-Javadoc)
	 * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
	 */
	@Override
	public void onReceive(Context ct, Intent intent) {
		Log.e("helper","TimeChangeListener");
		// The key used depends on the API level: below 17 the System constant is read, otherwise
		// the Global one; a missing value defaults to 0, so it counts as switched off.
		if(android.os.Build.VERSION.SDK_INT < 17) { 
			if(Settings.System.getInt(ct.getContentResolver(),Settings.System.AUTO_TIME, 0) == 0){
				CommonVariable.alertMessage = "Time setting changed. Please enable the below settings.\n1.Automatic date & time.";
			} 
		}else { 
			if(Settings.System.getInt(ct.getContentResolver(),Settings.Global.AUTO_TIME, 0) == 0){
				CommonVariable.alertMessage = "Time setting changed. Please enable the below settings.\n1.Automatic date & time.";
			} 
		} 
	}
}
