/*
 * Stand-in for Volley's Request base under a shortened name (the code never names it), over
 * com.android.volley.Request: Volley's getParams and getHeaders come from the app's a() and b(),
 * and Volley's errors go to the app's n.a.
 */
package com.a.a;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.Map;

public abstract class l<T> extends Request<T> {

    public l(int method, String url, n.a errorListener) {
        super(method, url, error -> errorListener.a(new s(error.getMessage(), error)));
    }

    /* getParams */
    protected Map<String, String> a() throws a_2 {
        return null;
    }

    /* getHeaders */
    public Map<String, String> b() throws a_2 {
        return new HashMap<>();
    }

    /* setShouldCache */
    public l<T> a(boolean shouldCache) {
        setShouldCache(shouldCache);
        return this;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        try {
            return a();
        } catch (a_2 e) {
            throw new AuthFailureError(e.getMessage());
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        try {
            return b();
        } catch (a_2 e) {
            throw new AuthFailureError(e.getMessage());
        }
    }
}
