/*
 * Sets up the process at app start. attachBaseContext installs MultiDex and starts the ad SDK.
 * onCreate stores the application context in the static appContext, creates the notification
 * channel, registers Receiver_Active through Receiver_Dynamic_class, and turns on the app lock
 * with Activity_Passwords as its screen. CHANNEL_ID links the channel made here to the foreground
 * notification built by ClapDetectionService.
 */
package com.zenrilio.protection.findstolen.lostphone;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Passwords;
import com.zenrilio.protection.findstolen.lostphone.all_activities.all_supporting_acitivity.Receiver_Dynamic_class;
import com.zenrilio.protection.findstolen.lostphone.app_lock_manage.Lock_Handle;
import com.zenrilio.protection.findstolen.lostphone.app_receiver.Receiver_Active;

public class MyApplication extends Application {

    private static final MyApplication ourInstance = new MyApplication();
    public static Context appContext;
    public static final String CHANNEL_ID = "antitheftServiceChannel";

    private BroadcastReceiver receiver;

    static MyApplication getInstance() {
        return ourInstance;
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed in attachBaseContext, before other app code runs, so classes in
        // secondary dex files can load.
        MultiDex.install(this);
        Ads_Initialize_Helper.initialize(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Receiver_Active receiver_active = new Receiver_Active();
        MyApplication.appContext = getApplicationContext();

        // The channel must exist before ClapDetectionService posts its foreground notification on
        // API 26 and later.
        createNotificationChannel();

        // The registered receiver is kept in a field, which holds the reference for the life of
        // the application.
        receiver = Receiver_Dynamic_class.with(receiver_active).register(MyApplication.this);
        Lock_Handle lock = Lock_Handle.getInstance();
        lock.enableAppLock(this, Activity_Passwords.class);
        lock.getAppLock().setLogoId(R.mipmap.ic_launcher);
    }

    private void createNotificationChannel(){
        // Notification channels exist only from API 26; creating one with an existing ID again
        // does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannel serviceChannel = new NotificationChannel(
                    CHANNEL_ID,"Antitheft Service",NotificationManager.IMPORTANCE_DEFAULT
            );

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }
}
