/*
 * Callers build a tracker, check canGetLocation, then read the coordinates, or call
 * showSettingsAlert when there is no location. The values never change after construction, so a
 * fresh reading needs a new instance. Permission and provider checks happen in LocationHelper,
 * which yields null instead of throwing.
 */
package com.Bravevan.app.appUtility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * Reads the last known location once, on construction: from GPS, else from the network provider,
 * each only when enabled and permitted. It registers no listeners, so a new one per resume leaks
 * nothing.
 */
public class GpsTracker {

    /**
     * Kept for the settings dialog and for starting the settings screen from it.
     */
    private Context context;
    private Location location;

    public GpsTracker(Context context) {
        this.context = context;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationHelper locationHelper = new LocationHelper(context);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            location = locationHelper.getLocation(LocationManager.GPS_PROVIDER);
        }
        // This is also reached with a null location when GPS is enabled but has no fix or lacks
        // fine permission, so a network fix with only coarse permission can still fill it.
        if (location == null && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            location = locationHelper.getLocation(LocationManager.NETWORK_PROVIDER);
        }
    }

    /* whether an enabled, permitted provider gave a location*/
    public boolean canGetLocation() {
        return location != null;
    }

    /* 0 when there is no location*/
    public double getLatitude() {
        // A real fix on the equator also gives 0, so check canGetLocation rather than testing for
        // 0.
        return location != null ? location.getLatitude() : 0;
    }

    /* 0 when there is no location*/
    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }

    /**
     * Offers to open the location settings, like DVRModuleActivity.showLocationSettingsDialog. The
     * context must be an Activity for the dialog to show.
     */
    public void showSettingsAlert() {
        // Built on every call and not kept, so each call shows a new dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("GPS SETTINGS");

        builder.setMessage("GPS is not enabled! Want to go to settings menu?");
        builder.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Opens the system location settings. A change made there is seen only by
                        // a tracker built afterwards, since this one never re-reads.
                        context.startActivity(intent);
                    }
                });

        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        builder.show();
    }
}
