/*
 * Stand-in for Volley's NetworkResponse under its shortened name: b is the response body.
 */
package com.a.a;

public class i {

    public final byte[] b;

    public i(byte[] data) {
        b = data;
    }
}
