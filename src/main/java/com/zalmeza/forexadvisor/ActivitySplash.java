/*
 * Shows the splash layout for about two seconds, then opens the main screen if a login flag is
 * saved, or else the login screen, finishing itself either way. Before the wait it initialises the
 * ads SDK and resets the saved "btn_drawer" value to 0.
 */
package com.zalmeza.forexadvisor;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

public class ActivitySplash extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(activity, getResources().getString(R.string.admob_app_id));

        sharedPrefsHelper.save("btn_drawer", 0);

        // The wait runs on its own thread so the UI thread stays free to draw the splash.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    // Skips navigation once the activity is finishing, so no screen opens after
                    // the user has left.
                    if (isFinishing()) {
                        return;     // THE USER LEFT DURING THE DELAY
                    }

                    boolean isLogin = sharedPrefsHelper.get("is_login", false);

                    if(isLogin){    // IF ALREADY LOGGED IN OPEN DASHBOARD
                        startActivity(new Intent(activity, MainActivity.class));
                        finish();
                    }else{ // IF NOT LOGGED IN OPEN LOGIN ACTIVITY
                        startActivity(new Intent(ActivitySplash.this, ActivityLogin.class));
                        finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }
}
