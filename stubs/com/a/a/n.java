/*
 * Stand-in for Volley's Response under its shortened name: only its two listener types are used.
 * b is the response listener, a the error listener.
 */
package com.a.a;

public class n {

    public interface b<T> {
        void a(T response);
    }

    public interface a {
        void a(s error);
    }
}
