package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilio.protection.findstolen.lostphone.R;

/**
 * First run: the policy and an accept button.
 */
public class Activity_Privacy_Policy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }

    /**
     * The accept button's click (set in the layout). Clearing "isFirstRun" sends later starts
     * from Activity_Launch to the splash.
     */
    public void accept(View view) {
        getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
                .putBoolean("isFirstRun", false).apply();
        startActivity(new Intent(this, Activity_Splash.class));
        finish();
    }
}
