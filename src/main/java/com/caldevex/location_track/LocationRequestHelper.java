package com.caldevex.location_track;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the location-tracking flags (e.g. "RequestingLocationUpdates") in their own
 * SharedPreferences file, so they outlive the activity that set them.
 */
public class LocationRequestHelper {
    private static LocationRequestHelper instance;
    private final SharedPreferences pref;

    private LocationRequestHelper(Context context) {
        pref = context.getSharedPreferences("LocationRequestHelper", Context.MODE_PRIVATE);
    }

    public static synchronized LocationRequestHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationRequestHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void setValue(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }
}
