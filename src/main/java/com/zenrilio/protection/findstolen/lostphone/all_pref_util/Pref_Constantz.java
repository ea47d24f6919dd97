/*
 * Defines the SharedPreferences key names that Pref_Local uses, each prefixed with the app's
 * package name. The prefix is read from MyApplication.appContext when the interface first
 * initializes, so that context must already be set before any key is touched.
 */
package com.zenrilio.protection.findstolen.lostphone.all_pref_util;

import com.zenrilio.protection.findstolen.lostphone.MyApplication;

public interface Pref_Constantz {
    String APPLICATION_ID = MyApplication.appContext.getPackageName();
    /**
     * The prefix and suffix are joined with no separator: a package "a.b" gives the key
     * "a.benablewhiatlePhone".
     */
    String KEY_WHISTLE_PHONE = APPLICATION_ID + "enablewhiatlePhone";
    String KEY_CLAP_PHONE = APPLICATION_ID + "enableclapPhone";
    String KEY_motion_TRIGER = APPLICATION_ID + "enablemotiontriger";
    String KEY_charging_TRIGER = APPLICATION_ID + "enablechargingtriger";
    String KEY_CHARGE_PHONE = APPLICATION_ID + "enablechargePhone";
    String KEY_MOTION_PHONE = APPLICATION_ID + "enablemotionPhone";
    String KEY_CHARGE_CODE = APPLICATION_ID + "chargeCode";
    String KEY_PASS_CODE = APPLICATION_ID + "passCode";
    String KEY_MOTION_CODE = APPLICATION_ID + "motionCode";
}
