package com.caldevex.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Current position from the GPS and network providers. The constructor takes the newest last
 * known fix at once (0.0/0.0 when there is none or location permission is missing) and asks each
 * enabled provider for a fresh one; the first fresh fix replaces it and ends the updates, as does
 * making a newer tracker for the same context, so a tracker made in every onResume does not keep
 * listeners behind.
 */
public class GPSTracker implements LocationListener {

	private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	private final Context mContext;
	private final LocationManager locationManager;
	private final boolean canGetLocation;
	private Location location;
	private static final ConcurrentHashMap<Context, GPSTracker> active = new ConcurrentHashMap<Context, GPSTracker>();

	public GPSTracker(Context context) {
		this.mContext = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		canGetLocation = isGPSEnabled || isNetworkEnabled;
		GPSTracker older = active.put(context, this);
		if (older != null)
			older.locationManager.removeUpdates(older);
		if (isNetworkEnabled)
			useProvider(LocationManager.NETWORK_PROVIDER);
		if (isGPSEnabled)
			useProvider(LocationManager.GPS_PROVIDER);
	}

	private void useProvider(String provider) {
		try {
			locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
					MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && (location == null || last.getTime() > location.getTime()))
				location = last;
		} catch (SecurityException e) {
			Log.e("GPSTracker", "location permission missing: " + e.getMessage());
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return location == null ? 0.0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0.0 : location.getLongitude();
	}

	/**
	 * Asks the user to switch location on; "Settings" opens the location source settings.
	 */
	public void showSettingsAlert() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setTitle("GPS Settings");
		alertDialog.setMessage("GPS is not enabled. Do you want to go to settings menu?");
		alertDialog.setCancelable(false);
		alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				if (!(mContext instanceof Activity))
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		});
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertDialog.show();
	}

	@Override
	public void onLocationChanged(Location loc) {
		location = loc;
		locationManager.removeUpdates(this);
		active.remove(mContext, this);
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
}
