/*
 * Shows the email layout; it binds no views and handles no events.
 */
package com.Bravevan.app.activity;

import android.app.Activity;
import android.os.Bundle;

import com.Bravevan.app.R;

public class EmailActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email);
    }
}
