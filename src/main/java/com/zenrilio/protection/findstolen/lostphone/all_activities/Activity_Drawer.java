package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilio.protection.findstolen.lostphone.R;

/**
 * The main menu: the feature screens and the PIN lock's settings.
 */
public class Activity_Drawer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
    }

    /**
     * Every button's click (set in the layout). The PIN entries pass the "type" that
     * Activity_Passwords acts on: 0 set, 1 remove, 2 change.
     */
    public void open(View view) {
        int id = view.getId();
        if (id == R.id.btnCharge) {
            startActivity(new Intent(this, Activity_Charge.class));
        } else if (id == R.id.btnMotion) {
            startActivity(new Intent(this, Activity_Motions.class));
        } else if (id == R.id.btnClap) {
            startActivity(new Intent(this, ClapActivity.class));
        } else {
            Intent intent = new Intent(this, Activity_Passwords.class);
            intent.putExtra("type", id == R.id.btnSetPin ? 0 : id == R.id.btnRemovePin ? 1 : 2);
            startActivity(intent);
        }
    }
}
