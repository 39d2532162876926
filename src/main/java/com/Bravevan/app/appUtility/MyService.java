/*
 * Keeps the connectivity receiver registered for exactly the service's lifetime: registered in
 * onCreate, unregistered in onDestroy.
 */
package com.Bravevan.app.appUtility;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

/**
 * Started by SplashScreenActivity. While it runs, a NetworkMonitor receives connectivity changes,
 * so the network message reaches the screen in front.
 */
public class MyService extends Service {

    private NetworkMonitor networkMonitor;

    @Override
    public void onCreate() {
        super.onCreate();
        networkMonitor = new NetworkMonitor();
        // The service context owns this registration, so it must be undone in onDestroy or the
        // receiver leaks when the service stops.
        registerReceiver(networkMonitor, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(networkMonitor);
        super.onDestroy();
    }

    /* started, never bound*/
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
