/*
 * One static listener field is shared between the code that sets it and the receiver that reads
 * it; because it is a plain field, only the last screen to set it is told.
 */
package com.Bravevan.app.appUtility;

/**
 * Holds the screen that is told whether the network is up. AppController.setErrorHandler sets it
 * on every resume and NetworkMonitor reads it.
 */
public class ErrorHandling {

    /* the screen in front; null until the first screen has resumed*/
    public static Handler handler;

    public interface Handler {
        void onNetworkStatus(boolean isNetworkConnected);
    }
}
