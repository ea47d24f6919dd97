/*
 * Opens the main menu 1.5 s after the splash layout is shown, then finishes itself so that Back
 * from the menu does not return to the splash.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilio.protection.findstolen.lostphone.R;

/**
 * Shows the app's name and icon for 1.5 s, then the main menu.
 */
public class Activity_Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The no-argument Handler takes the looper of the thread running onCreate, which is the
        // main thread, so the start and finish run there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Activity_Splash.this, Activity_Drawer.class));
                finish();
            }
        }, 1500);
    }
}
