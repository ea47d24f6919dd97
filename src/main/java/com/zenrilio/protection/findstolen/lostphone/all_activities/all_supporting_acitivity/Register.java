/*
 * Pairs a BroadcastReceiver with an Intent in final fields; the package-private constructor lets
 * only classes in this package create one.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities.all_supporting_acitivity;

import android.content.BroadcastReceiver;
import android.content.Intent;

public class Register {

    public final BroadcastReceiver receiver;
    public final Intent intent;
    Register(BroadcastReceiver broadcastReceiver, Intent intent){

        this.receiver = broadcastReceiver;
        this.intent = intent;
    }
}
