package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;
import com.zenrilio.protection.findstolen.lostphone.services_receivers.Active_Charge_Movement_Service;

/**
 * Alarm screen after the charger was pulled out. The alarm sounds until the saved charger code is
 * typed.
 */
public class Incorrect_Charging_Activity extends AppCompatActivity {
    EditText edSecretCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_incorrect);
        edSecretCode = findViewById(R.id.edSecretCode);

        // The flag makes Activity_Launch come back here until the right code is typed.
        setTriger(true);
        startService(new Intent(this, Active_Charge_Movement_Service.class));
    }

    /**
     * The stop button's click (set in the layout). The code is compared as the settings screen
     * saves it: lowercased and trimmed.
     */
    public void stopAlarm(View view) {
        String secret = edSecretCode.getText().toString().toLowerCase().trim();
        if (secret.equals(getSecretCommand())) {
            stopService(new Intent(this, Active_Charge_Movement_Service.class));
            setTriger(false);
            finish();
        } else {
            edSecretCode.setError(getString(R.string.wrong_code));
        }
    }

    protected String getSecretCommand() {
        return Pref_Local.getchargeSecretCommand(this);
    }

    protected void setTriger(boolean triger) {
        Pref_Local.setchargingtriger(this, triger);
    }
}
