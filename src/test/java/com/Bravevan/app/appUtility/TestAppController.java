/*
 * Puts a signing certificate into Robolectric's package info before AppController's onCreate runs,
 * since that method reads it.
 */
package com.Bravevan.app.appUtility;

import android.content.pm.Signature;

import org.robolectric.Shadows;

/**
 * The host's part: Robolectric's package info carries no signing certificate, which a device's
 * does, so one is set before AppController's own onCreate reads it.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        Shadows.shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                new Signature[]{new Signature("3082")};
        super.onCreate();
    }
}
