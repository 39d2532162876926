/*
 * On each connectivity broadcast, reads the current state through ConnectionUtil and forwards it
 * to whichever handler is set at that moment.
 */
package com.Bravevan.app.appUtility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives connectivity changes (MyService registers it) and tells ErrorHandling.handler, the
 * screen in front, whether the network is up.
 */
public class NetworkMonitor extends BroadcastReceiver {

    /* BaseActivity implements this and hands itself to AppController.setErrorHandler*/
    public interface NetworkStatusListener extends ErrorHandling.Handler {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Before the first screen has resumed there is nobody to tell.
        if (ErrorHandling.handler != null) {
            // Runs on the main thread, as a receiver registered without a handler does, so the
            // screen may touch its views in onNetworkStatus.
            ErrorHandling.handler.onNetworkStatus(ConnectionUtil.isConnected(context));
        }
    }
}
