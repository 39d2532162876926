/*
 * Stand-in for Volley's VolleyError under its shortened name: the error handed to n.a.
 */
package com.a.a;

public class s extends Exception {

    public s(String message, Throwable cause) {
        super(message, cause);
    }
}
