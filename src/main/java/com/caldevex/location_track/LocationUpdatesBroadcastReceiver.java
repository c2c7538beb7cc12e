package com.caldevex.location_track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

/**
 * Receives the fused-location PendingIntent that SFAActivity registers with the PROCESS_UPDATES
 * action and stores each delivered location in Tbl_GetLocation. Activity-recognition results come
 * through the same action and carry no LocationResult, so they store nothing.
 */
public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (LocationResult.hasResult(intent)) {
            LocationResult result = LocationResult.extractResult(intent);
            for (Location location : result.getLocations()) {
                Utils.saveLocation(context, location);
            }
            Location last = result.getLastLocation();
            Utils.sendNotification(context, last.getLatitude() + ", " + last.getLongitude());
        }
    }
}
