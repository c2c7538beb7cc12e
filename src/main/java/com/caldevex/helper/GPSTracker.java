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

/**
 * Current position from the GPS and network providers. The constructor takes the newest last
 * known fix at once (0.0/0.0 when there is none or location permission is missing) and asks each
 * enabled provider for a fresh one; the first fresh fix replaces it and ends the updates, so a
 * tracker made in every onResume does not keep listeners behind.
 */
public class GPSTracker implements LocationListener {

	private static final long MIN_TIME_BW_UPDATES = 1000 * 60;
	private static final float MIN_DISTANCE_CHANGE_FOR_UPDATES = 10;

	private final Context mContext;
	protected LocationManager locationManager;

	boolean isGPSEnabled = false;
	boolean isNetworkEnabled = false;
	boolean canGetLocation = false;

	Location location;
	double latitude;
	double longitude;

	public GPSTracker(Context context) {
		this.mContext = context;
		getLocation();
	}

	private void getLocation() {
		locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null)
			return;
		isGPSEnabled = isEnabled(LocationManager.GPS_PROVIDER);
		isNetworkEnabled = isEnabled(LocationManager.NETWORK_PROVIDER);
		canGetLocation = isGPSEnabled || isNetworkEnabled;
		if (isNetworkEnabled)
			useProvider(LocationManager.NETWORK_PROVIDER);
		if (isGPSEnabled)
			useProvider(LocationManager.GPS_PROVIDER);
	}

	private boolean isEnabled(String provider) {
		try {
			return locationManager.isProviderEnabled(provider);
		} catch (Exception e) {
			return false;
		}
	}

	private void useProvider(String provider) {
		try {
			locationManager.requestLocationUpdates(provider, MIN_TIME_BW_UPDATES,
					MIN_DISTANCE_CHANGE_FOR_UPDATES, this, Looper.getMainLooper());
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && (location == null || last.getTime() > location.getTime()))
				setLocation(last);
		} catch (SecurityException e) {
			Log.e("GPSTracker", "location permission missing: " + e.getMessage());
		} catch (IllegalArgumentException e) {
			Log.e("GPSTracker", "no provider " + provider);
		}
	}

	private void setLocation(Location loc) {
		location = loc;
		latitude = loc.getLatitude();
		longitude = loc.getLongitude();
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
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
		if (loc == null)
			return;
		setLocation(loc);
		try {
			locationManager.removeUpdates(this);
		} catch (SecurityException e) {
			Log.e("GPSTracker", e.getMessage());
		}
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
