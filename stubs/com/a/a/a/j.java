/*
 * Stand-in for Volley's toolbox factory under its shortened name: a(Context) makes a
 * com.android.volley request queue. When the system property sales.server is set (e.g.
 * http://127.0.0.1:8080), every URL's scheme and host are replaced with it; unset, URLs go out as
 * written.
 */
package com.a.a.a;

import android.content.Context;

import com.a.a.m;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

public class j {

    public static m a(Context context) {
        HurlStack stack = new HurlStack(url -> {
            String server = System.getProperty("sales.server");
            return server == null ? url : url.replaceFirst("^[a-zA-Z]+://[^/]+", server);
        });
        return new m(Volley.newRequestQueue(context, stack));
    }
}
