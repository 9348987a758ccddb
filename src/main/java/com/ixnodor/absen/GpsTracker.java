/*
 * Finds the device's position. The constructor calls getLocation at once, so a fix is looked up as
 * soon as the object exists. getLocation registers this object for updates on every enabled
 * provider and keeps the last known fix, and each later onLocationChanged replaces it. Callers
 * then check canGetLocation and read getLatitude/getLongitude. When canGetLocation is false they
 * can call showSettingsAlert, whose positive button opens the system location settings.
 */
package com.ixnodor.absen;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

/** The device's position from the GPS and network providers; looked up when it is made. */
public class GpsTracker implements LocationListener {
    private static final String TAG = GpsTracker.class.getSimpleName();
    /**
     * Passed to every requestLocationUpdates call: at most one update a minute, and only after the
     * device has moved 10 m.
     */
    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 10;

    private final Context mContext;
    private boolean canGetLocation;
    private Location location;

    public GpsTracker(Context context) {
        mContext = context;
        getLocation();
    }

    /** Listens to each enabled provider and keeps its last known location, GPS before network. */
    public Location getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Reset on every call, so a later call made after both providers were turned off reports
        // false.
        canGetLocation = false;
        // Network is read first and GPS second, so a non-null GPS fix is written last and replaces
        // the network one.
        for (String provider : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Set before the try, so it stays true even when the permission is missing and the
            // SecurityException below leaves location unchanged.
            canGetLocation = true;
            try {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
                Location last = locationManager.getLastKnownLocation(provider);
                // A provider with no stored fix keeps the earlier value instead of clearing it.
                if (last != null) {
                    location = last;
                }
            } catch (SecurityException e) {
                Log.e(TAG, "getLocation: " + e.getMessage());
            }
        }
        // Null when no enabled provider had a fix and no update has arrived yet.
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        // 0.0 stands for "no fix", and callers can't tell it apart from a real position at
        // latitude or longitude 0.
        return location != null ? location.getLatitude() : 0.0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0.0;
    }

    public void showSettingsAlert() {
        new AlertDialog.Builder(mContext)
                .setTitle("GPS tidak aktif")
                .setMessage("Aktifkan lokasi (GPS) untuk absen. Buka pengaturan lokasi?")
                .setPositiveButton("Pengaturan", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Batal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Whichever provider reports last wins, and its fix overwrites the one picked in
        // getLocation.
        this.location = location;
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
