package com.zenrilio.protection.findstolen.lostphone.app_lock_manage;

import android.content.Context;

/**
 * Holds the app lock, which MyApplication sets up once at start.
 */
public class Lock_Handle {
    private static final Lock_Handle ourInstance = new Lock_Handle();

    private App_Lock appLock;

    public static Lock_Handle getInstance() {
        return ourInstance;
    }

    /**
     * Sets up the app lock for the given lock screen, which checks the PIN through it.
     */
    public void enableAppLock(Context context, Class<? extends Perform_Lock_Activity> activityClass) {
        appLock = new App_Lock(context.getApplicationContext());
    }

    public App_Lock getAppLock() {
        return appLock;
    }
}
