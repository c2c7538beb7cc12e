package com.caldevex.location_track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationResult;

import java.util.List;

/**
 * Receives the fused-location PendingIntent that SFAActivity registers with the PROCESS_UPDATES
 * action and stores each delivered location in Tbl_GetLocation. Activity-recognition results come
 * through the same action and carry no LocationResult, so they store nothing.
 */
public class LocationUpdatesBroadcastReceiver extends BroadcastReceiver {
    static final String ACTION_PROCESS_UPDATES = "com.caldevex.location_track.action.PROCESS_UPDATES";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && ACTION_PROCESS_UPDATES.equals(intent.getAction()) && LocationResult.hasResult(intent)) {
            List<Location> locations = LocationResult.extractResult(intent).getLocations();
            for (Location location : locations) {
                Utils.saveLocation(context, location);
            }
            if (!locations.isEmpty()) {
                Location last = locations.get(locations.size() - 1);
                Utils.sendNotification(context, last.getLatitude() + ", " + last.getLongitude());
            }
        }
    }
}
