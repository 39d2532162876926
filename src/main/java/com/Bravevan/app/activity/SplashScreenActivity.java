/*
 * Start-up screen: it starts MyService, then after one second opens WelcomeActivity if the stored
 * "islogin" flag is true, or LoginActivity if not. The pending task is removed in onDestroy, so it
 * doesn't run after this screen has been destroyed.
 */
package com.Bravevan.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.Bravevan.app.R;
import com.Bravevan.app.appUtility.AppController;
import com.Bravevan.app.appUtility.MyService;
import com.Bravevan.app.base.BaseActivity;
import com.Bravevan.app.user.LoginActivity;

public class SplashScreenActivity extends BaseActivity {
    Handler handler;
    Runnable delayedTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // The service is started before the timer, so it runs whichever screen follows.
        Intent intent = new Intent(this, MyService.class);
        startService(intent);

        startSplashTimer();
    }

    private void startSplashTimer() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();

        handler = new Handler();
        delayedTask = new Runnable() {
            @Override
            public void run() {
                // "islogin" is set to false by logout in MasterActivity.
                if(AppController.getInstance().getBoolean("islogin")){
                    finish();
                    launchActivity(WelcomeActivity.class, true);
                }else{
                    launchActivity(LoginActivity.class, true);
                }
            }
        };
        // Runs the delayed task once, after 1000 ms.
        handler.postDelayed(delayedTask, 1000);
    }

    @Override
    protected void onDestroy() {
        // Stops a pending launch if the splash screen is destroyed before the delay ends.
        handler.removeCallbacks(delayedTask);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }
}
