/*
 * Ties location to a GoogleApiClient whose callbacks are the screen itself. The screen calls
 * prepare once to build the client, then checkAvailability, and may call connect when that returns
 * true. When it returns false, the answer to the permission dialog arrives through
 * onRequestPermissionsResult, which the screen must forward here so that a grant connects.
 * getLocation does not depend on the client: it reads cached fixes through LocationHelper.
 */
package com.Bravevan.app.appUtility;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Location helper of a screen that is itself the GoogleApiClient's callbacks (WelcomeActivity):
 * it asks for the location permission when missing, connects once it is granted, and the screen's
 * onConnected then reads getLocation.
 */
public class LocationHelper2 {

    /* request code of its own permission request; other codes that reach it are ignored*/
    private static final int REQUEST_LOCATION = 2;

    private Activity activity;
    private GoogleApiClient.ConnectionCallbacks connectionCallbacks;
    private GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    private GoogleApiClient googleApiClient;
    /* asked once per helper: the screen checks on every resume, and the permission screen itself
    pauses and resumes it*/
    private boolean permissionAsked;

    /**
     * The intersection bound makes the compiler require that the activity itself implements both
     * client callbacks, so one reference fills all three fields.
     */
    public <A extends Activity & GoogleApiClient.ConnectionCallbacks & GoogleApiClient.OnConnectionFailedListener> LocationHelper2(A activity) {
        this.activity = activity;
        this.connectionCallbacks = activity;
        this.connectionFailedListener = activity;
    }

    /* builds the client, with the activity as its callbacks*/
    public void prepare() {
        // Must run before connect or reconnect, which otherwise find googleApiClient null. Calling
        // it again replaces the client.
        googleApiClient = new GoogleApiClient(activity, connectionCallbacks, connectionFailedListener);
    }

    /**
     * @return whether the fine or coarse location permission is granted. When not, asks for it
     * the first time (the answer comes back in onRequestPermissionsResult) and returns false.
     */
    public boolean checkAvailability() {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // Once the flag is set, later calls return false without asking, even after a denial, so
        // this helper never prompts twice; a new helper asks again.
        if (!permissionAsked) {
            permissionAsked = true;
            LocationPermissionUtils.requestLocationPermission(activity, REQUEST_LOCATION);
        }
        return false;
    }

    public void connect() {
        googleApiClient.connect();
    }

    public void reconnect() {
        googleApiClient.reconnect();
    }

    /* the last known location from GPS, else from the network provider; null when none or not permitted*/
    public Location getLocation() {
        LocationHelper locationHelper = new LocationHelper(activity);
        // GPS is tried first. Example: with only coarse permission granted, LocationHelper returns
        // null for GPS, so the network provider's fix is used.
        Location location = locationHelper.getLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationHelper.getLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    /* No screen is started for a result from here, so every result belongs to others and is ignored.*/
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /* connects when its own permission request comes back granted*/
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is read, and an empty array (a cancelled request) counts as
        // a denial. Since permissionAsked stays set, no new request follows.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            connect();
        }
    }
}
