/*
 * Stand-in for Volley's AuthFailureError under its shortened name (com.a.a.a, renamed because it
 * clashes with the package com.a.a.a).
 */
package com.a.a;

public class a_2 extends s {

    public a_2(String message) {
        super(message, null);
    }
}
