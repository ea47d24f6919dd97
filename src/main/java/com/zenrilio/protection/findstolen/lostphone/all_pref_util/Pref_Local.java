/*
 * Reads and writes the lost-phone feature settings in one private SharedPreferences file named
 * lostPhoneSharePref. Four private helpers open that file on each call and get or put a string or
 * a boolean. Each public getter or setter is a one-line wrapper that pairs one key from
 * Pref_Constantz with one helper. Flags default to false and the secret codes default to "1234"
 * until something is saved.
 */
package com.zenrilio.protection.findstolen.lostphone.all_pref_util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Implementing the interface lets the key constants be used here without qualification.
 */
public class Pref_Local implements Pref_Constantz {

    public static final String LOST_PHONE_SHARPREFS = "lostPhoneSharePref";
    public static final String TAG = Pref_Local.class.getSimpleName();

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background, so a read
     * right after this call already sees the new value.
     */
    private static void saveString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(LOST_PHONE_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * defaultValue is returned only when the key is absent; a key stored under another type makes
     * getString throw ClassCastException.
     */
    private static String getString(Context context, String key, String defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(LOST_PHONE_SHARPREFS, Context.MODE_PRIVATE);
        return pref.getString(key, defaultValue);
    }

    /**
     * Same write path as saveString, so boolean updates are visible to readers as soon as this
     * returns.
     */
    private static void saveBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(LOST_PHONE_SHARPREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static boolean getBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences pref = context.getSharedPreferences(LOST_PHONE_SHARPREFS, Context.MODE_PRIVATE);
        return pref.getBoolean(key, defaultValue);
    }

    public static boolean getchargeEnable(Context context) {
        return getBoolean(context, KEY_CHARGE_PHONE, false);
    }

    public static void setchargeEnable(Context context, boolean enable) {
        saveBoolean(context, KEY_CHARGE_PHONE, enable);
    }

    /**
     * Returns "1234" until setchargeSecretCommand has stored a value, the same default the pass
     * and motion codes use.
     */
    public static String getchargeSecretCommand(Context context) {

        return getString(context, KEY_CHARGE_CODE, "1234");
    }

    /**
     * A null command stores null under the key, and later reads then return null rather than
     * "1234".
     */
    public static void setchargeSecretCommand(Context context, String command) {

        saveString(context, KEY_CHARGE_CODE, command);
    }

    public static String getpassSecretCommand(Context context) {

        return getString(context, KEY_PASS_CODE, "1234");
    }

    public static void setpassSecretCommand(Context context, String command) {

        saveString(context, KEY_PASS_CODE, command);
    }

    /**
     * KEY_MOTION_PHONE is a different key from the one behind getmotiontriger, so the two motion
     * flags are stored and changed independently.
     */
    public static boolean getmotionEnable(Context context) {
        return getBoolean(context, KEY_MOTION_PHONE, false);
    }

    public static void setmotionEnable(Context context, boolean enable) {
        saveBoolean(context, KEY_MOTION_PHONE, enable);
    }

    public static String getmotionSecretCommand(Context context) {

        return getString(context, KEY_MOTION_CODE, "1234");
    }

    public static void setmotionSecretCommand(Context context, String command) {

        saveString(context, KEY_MOTION_CODE, command);
    }

    public static boolean getWhistleEnable(Context context) {
        return getBoolean(context, KEY_WHISTLE_PHONE, false);
    }

    public static void setWhistleEnable(Context context, boolean enable) {
        saveBoolean(context, KEY_WHISTLE_PHONE, enable);
    }

    public static boolean getClapEnable(Context context) {
        return getBoolean(context, KEY_CLAP_PHONE, false);
    }

    public static void setClapEnable(Context context, boolean enable) {
        saveBoolean(context, KEY_CLAP_PHONE, enable);
    }

    /**
     * This is separate from getchargeEnable: the two charging flags live under different keys, and
     * both read false until they are set.
     */
    public static boolean getchargingtriger(Context context) {
        return getBoolean(context, KEY_charging_TRIGER, false);
    }

    public static void setchargingtriger(Context context, boolean enable) {
        saveBoolean(context, KEY_charging_TRIGER, enable);
    }

    public static boolean getmotiontriger(Context context) {
        return getBoolean(context, KEY_motion_TRIGER, false);
    }

    public static void setmotiontriger(Context context, boolean enable) {
        saveBoolean(context, KEY_motion_TRIGER, enable);
    }
}
