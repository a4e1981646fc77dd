/*
 * Returns the device's last known coordinates as a GeoPoint, trying the GPS, passive and network
 * providers in that order. When none has a fix, it registers this object for updates on the main
 * looper and then reads GPS and network again. Updates delivered to onLocationChanged are kept in
 * lastLocation for later calls.
 */
package com.valdano.android.sdk.crypto;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class LocationHelper implements LocationListener {
    /**
     * Kept between calls: when GPS is disabled the first lookup does not overwrite it, so a value
     * from an earlier call or from onLocationChanged can be returned.
     */
    public Location lastLocation = null;

    public GeoPoint getLocation(Context context) {
        GeoPoint geoPoint = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (lastLocation == null && locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER)) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            }

            if (lastLocation == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }

            if (lastLocation == null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // 3 * 24 * 60 * 60 * 1000 is 259,200,000 ms, or three days between updates, with
                // at least 50000 metres of movement; the same values are used for the network
                // provider below.
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                        3 * 24 * 60 * 60 * 1000, 50000, this, Looper.getMainLooper());
                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }

            if (lastLocation == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                        3 * 24 * 60 * 60 * 1000, 50000, this, Looper.getMainLooper());
                lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (lastLocation != null) {
                geoPoint = new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
            }
        } catch (SecurityException e) {
        }
        // Null when no provider yields a location or when a SecurityException was thrown and
        // swallowed.
        return geoPoint;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastLocation = location;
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
