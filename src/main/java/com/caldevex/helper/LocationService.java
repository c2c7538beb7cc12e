package com.caldevex.helper;

import android.content.Intent;

import com.caldevex.services.GeoTrackingAlarm;

/**
 * Started by services.AlarmReceiveBroadcast on each alarm: records one location fix in
 * Tbl_GetLocation as GeoTrackingAlarm does, then stops.
 */
public class LocationService extends GeoTrackingAlarm {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}
