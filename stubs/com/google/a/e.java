/*
 * Stand-in for Gson under its shortened name: holds a com.google.gson.Gson (the app only makes
 * one).
 */
package com.google.a;

import com.google.gson.Gson;

public class e {

    private final Gson gson = new Gson();
}
