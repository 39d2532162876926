/*
 * Stand-in for Volley's RequestQueue under its shortened name, handing on to
 * com.android.volley.RequestQueue.
 */
package com.a.a;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class m {

    private final RequestQueue queue;

    public m(RequestQueue queue) {
        this.queue = queue;
    }

    /* add */
    public <T> Request<T> a(Request<T> request) {
        return queue.add(request);
    }
}
