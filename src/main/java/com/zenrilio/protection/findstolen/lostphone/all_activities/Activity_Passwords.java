/*
 * Lock screen built on Perform_Lock_Activity. Its own logic only decides where to go after a
 * correct PIN, based on the "type" extra; wrong PINs and the forgot-password request do nothing
 * here.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.content.Intent;
import android.os.Bundle;

import com.zenrilio.protection.findstolen.lostphone.app_lock_manage.Perform_Lock_Activity;

public class Activity_Passwords extends Perform_Lock_Activity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getPinLength() {
        return super.getPinLength();
    }

    @Override
    public void onPinFailure(int attempts) {

    }

    @Override
    public void onPinSuccess(int attempts) {
        // If the starting intent has extras but no "type", mode 4 is used; with no extras at all,
        // the inherited mType is kept. Types 0 and 1 close the screen, 4 opens Activity_Drawer,
        // and a value with no case, such as 3, leaves this screen open.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mType = extras.getInt("type", 4);
        }
        switch (mType) {
            case 0:
                finish();
                break;

            case 1:
                finish();
                break;

            // Ask for the PIN again in mode 0
            case 2: {
                Intent intent = new Intent(Activity_Passwords.this, Activity_Passwords.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                finish();
                break;
            }

            case 4: {
                startActivity(new Intent(Activity_Passwords.this, Activity_Drawer.class));
                finish();
                break;
            }

        }
    }

    @Override
    public void showForgotDialog() {

    }


}
