package com.Bravevan.app.activity;

import android.os.Bundle;
import android.support.v7.app.c;

import com.Bravevan.app.R;

public class EmailActivity extends c {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
    }
}
