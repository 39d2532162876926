/*
 * Checks both storage permissions and starts the system request when either is missing. The caller
 * learns the outcome only later, through the activity's onRequestPermissionsResult.
 */
package com.Bravevan.app.appUtility;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * The external-storage permission the photo picker needs. The requestCode comes back in the
 * activity's onRequestPermissionsResult; the user picks the option again after granting.
 */
public class PermissionUtil {

    /**
     * The request code the activity's onRequestPermissionsResult receives for this request.
     */
    private static final int REQUEST_STORAGE = 123;

    /**
     * @return whether READ and WRITE_EXTERNAL_STORAGE are granted. When not, and the context is an
     * Activity, asks for them and returns false.
     */
    public static boolean checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // A non-Activity context cannot show the request, so it only gets false. Example: with
        // READ granted but WRITE denied, both are requested again and false is returned.
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_STORAGE);
        }
        return false;
    }
}
