/*
 * Returns one provider's cached last location, screening out the permission and provider cases in
 * which LocationManager would throw. GpsTracker and LocationHelper2 ask it for GPS first, then for
 * the network provider.
 */
package com.Bravevan.app.appUtility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

/**
 * Reads LocationManager's last known location of one provider; it registers no listeners.
 */
public class LocationHelper {

    private Context context;

    public LocationHelper(Context context) {
        this.context = context;
    }

    /**
     * @return the last known location of the provider, or null when it has none, the provider is
     * missing, or the location permission it needs is not granted.
     */
    public Location getLocation(String provider) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Checked first, since getLastKnownLocation throws without the permission.
        if (!hasPermission(provider) || !locationManager.getAllProviders().contains(provider)) {
            return null;
        }
        return locationManager.getLastKnownLocation(provider);
    }

    /* GPS needs fine location; the other providers need fine or coarse*/
    private boolean hasPermission(String provider) {
        // Example: with only coarse granted, "gps" gives false and "network" gives true; with fine
        // granted, every provider gives true.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return !LocationManager.GPS_PROVIDER.equals(provider)
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
