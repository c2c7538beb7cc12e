package com.caldevex.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.caldevex.helper.LocationService;

public class AlarmReceiveBroadcast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each alarm broadcast starts LocationService; a repeated start reaches the running
        // service instead of creating another.
        Intent locationService = new Intent(context, LocationService.class);
        Log.e("ALARM-RECIVE-BROADCAST ","ININININ");
        context.startService(locationService);
    }
}
