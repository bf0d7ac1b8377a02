package com.mirilix.app.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads the device's last known location once, at construction, trying GPS first and then the
 * network provider. No updates are requested. Latitude and longitude are 0.0 when nothing was
 * found, and since 0.0 is also a valid coordinate, callers use canGetLocation to tell the cases
 * apart.
 */
public class GetLocation {
	private Location location;
	public GetLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null)
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
	}
	public boolean canGetLocation() {
		return location != null;
	}
	public double getLatitude() {
		return location == null ? 0.0 : location.getLatitude();
	}
	public double getLongitude() {
		return location == null ? 0.0 : location.getLongitude();
	}
}
