package com.caldevex.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.caldevex.location_track.Utils;

/**
 * Started by SFAActivity (startStep3) once location permission is granted: asks the location
 * manager for GPS and network fixes every 5 minutes, as SFAActivity's own LocationRequest does,
 * and stores each fix in Tbl_GetLocation until the service is stopped.
 */
public class LocationMonitoringService extends Service implements LocationListener {
    private static final long INTERVAL = 5 * 60 * 1000;
    private LocationManager locationManager;

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (locationManager.getProvider(provider) != null) {
                    locationManager.requestLocationUpdates(provider, INTERVAL, 0, this);
                }
            }
        }
        return START_STICKY;
    }

    @Override
    public void onLocationChanged(Location location) {
        Log.e("LocationMonitoring", location.getLatitude() + "," + location.getLongitude());
        Utils.saveLocation(getApplicationContext(), location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onDestroy() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
