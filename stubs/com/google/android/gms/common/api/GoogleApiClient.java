/*
 * Plain stand-in for Google Play services' GoogleApiClient (the device's part, not rebuilt): it
 * keeps the connection callbacks and, on connect(), reports onConnected on the main thread. It
 * never fails, so the OnConnectionFailedListener is not called.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Handler mainHandler;
    private final ConnectionCallbacks connectionCallbacks;
    private boolean connected;

    public GoogleApiClient(Context context, ConnectionCallbacks connectionCallbacks,
                           OnConnectionFailedListener connectionFailedListener) {
        this.mainHandler = new Handler(context.getMainLooper());
        this.connectionCallbacks = connectionCallbacks;
    }

    /* Connects unless already connected; onConnected follows on the main thread. */
    public void connect() {
        // A second connect() before the posted run posts onConnected again; the real client does
        // nothing while already connecting.
        if (connected) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                connected = true;
                connectionCallbacks.onConnected(null);
            }
        });
    }

    public void reconnect() {
        connected = false;
        connect();
    }
}
