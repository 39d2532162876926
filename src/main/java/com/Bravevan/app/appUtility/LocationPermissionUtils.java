package com.Bravevan.app.appUtility;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

/**
 * Helpers for the fine-location permission only; the requestCode comes back in the activity's
 * onRequestPermissionsResult.
 */
public class LocationPermissionUtils {

    /**
     * @param activity the activity asking
     * @param requestCode returned to the activity's onRequestPermissionsResult
     */
    public static void requestLocationPermission(Activity activity, int requestCode) {
        // In the rationale branch the reason is shown first, then the permission is asked for as in
        // the other branch.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {

            // Provide an additional rationale to the user. This would happen if the user denied the
            // request previously, but didn't check the "Don't ask again" checkbox.
            Toast.makeText(activity, "GPS permission allows us to access location data. Please allow in App Settings for additional functionality.", Toast.LENGTH_LONG).show();
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    requestCode);

        } else {

            // Request permission. It's possible this can be auto answered if device policy
            // sets the permission in a given state or the user denied the request
            // previously and ticked the 'Don't ask again' checkbox.
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    requestCode);
        }
    }

    /**
     * @return A boolean indicating whether or not the user has granted permission to access device
     * location.
     */
    public static boolean hasLocationPermission(Activity context) {
        // Checks fine location only, so a grant of coarse location alone returns false.
        return
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
