/*
 * Keeps the clap-detection setting in Pref_Local in step with a switch. Turning it on starts
 * ClapDetectionService; turning it off stops that service and Active_Charge_Movement_Service, the
 * service that sounds the alert once a clap is heard. On opening, the screen asks for microphone
 * access if it is not yet granted, and sets up the switch without waiting for the answer.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zenrilio.protection.findstolen.lostphone.Clap_tracker.ClapDetectionService;
import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;
import com.zenrilio.protection.findstolen.lostphone.services_receivers.Active_Charge_Movement_Service;

/**
 * Clap to find. The switch turns clap detection on and off; off also silences the alert.
 */
public class ClapActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clap);

        // Recording needs the user's consent on API 23 and later.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: onCreate carries on, and the switch works whatever the
            // user answers.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }

        SwitchCompat clapSwitch = findViewById(R.id.clapSwitch);
        // Restored before the listener is attached, so it starts nothing.
        clapSwitch.setChecked(Pref_Local.getClapEnable(this));
        // Only changes made after this point reach the listener, so each later click saves the new
        // state and starts or stops the services.
        clapSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The setting is saved in both states, before any service call, so the switch
                // shows the same state the next time the screen opens.
                Pref_Local.setClapEnable(ClapActivity.this, isChecked);
                if (isChecked) {
                    ClapDetectionService.startDetection(ClapActivity.this);
                } else {
                    // Both services are stopped, detection first, so an alert that a clap has
                    // already started also goes quiet.
                    ClapDetectionService.stopDetection(ClapActivity.this);
                    stopService(new Intent(ClapActivity.this, Active_Charge_Movement_Service.class));
                }
            }
        });
    }
}
