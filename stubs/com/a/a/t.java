/*
 * Stand-in for VolleyLog under its shortened name, handing on to com.android.volley.VolleyLog.
 */
package com.a.a;

import com.android.volley.VolleyLog;

public class t {

    public static void b(String format, Object... args) {
        VolleyLog.d(format, args);
    }

    public static void c(String format, Object... args) {
        VolleyLog.e(format, args);
    }
}
