/*
 * Plain stand-in for the sign-in SDK's initialiser (not rebuilt): a(Context) keeps the
 * application context, f() returns it.
 */
package com.c;

import android.content.Context;

public class j {

    private static Context applicationContext;

    public static void a(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context f() {
        return applicationContext;
    }
}
