/*
 * Tells whether the device has a connected network right now, from ConnectivityManager's active
 * network. NetworkMonitor calls it on every connectivity broadcast.
 */
package com.Bravevan.app.appUtility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network check; needs the ACCESS_NETWORK_STATE permission.
 */
public class ConnectionUtil {

    /* whether there is a connected network*/
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network (as in airplane mode) this is null, and a network that is still
        // connecting is not isConnected; both count as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
