/*
 * Foreground service that watches the accelerometer and reacts to the first jolt while the screen
 * is off and the stored motion flag is on. When that happens it clears the flag, opens
 * Incorrect_Movement_Activity and stops itself. onCreate gets the sensor and sets the running
 * values to standard gravity, onStartCommand registers the listener, and onDestroy unregisters it.
 * Each reading updates a smoothed change in acceleration magnitude that is compared against a
 * fixed threshold.
 */
package com.zenrilio.protection.findstolen.lostphone.services_receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Incorrect_Movement_Activity;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;

public class Active_Movment_Service extends Service implements SensorEventListener {
    private Sensor accelerometer;
    /**
     * Lets the trigger fire at most once per service instance, since it becomes 2 after the first
     * trigger.
     */
    int onetime = 1;
    private float[] mGravity;
    /**
     * Decayed sum of the changes in acceleration magnitude, starting at 0.
     */
    private float mAccel;
    private float mAccelCurrent;
    private float mAccelLast;
    private SensorManager sensorMan;

    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = getPackageName();
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "my_service", NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        startForeground((int) (System.currentTimeMillis() % 10000), new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("App is running in background").setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_SERVICE).build());
    }

    public void onCreate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        }

        Toast.makeText(this, "start", Toast.LENGTH_SHORT).show();
        this.sensorMan = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        this.accelerometer = this.sensorMan.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        this.mAccel = 0.0f;
        // Both start at standard gravity, so a phone lying still gives a first change near zero
        // instead of a jump of about 9.8.
        this.mAccelCurrent = 9.80665f;
        this.mAccelLast = 9.80665f;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // Sensing starts here, not in onCreate.
        this.sensorMan.registerListener(this, this.accelerometer, SensorManager.SENSOR_DELAY_UI);
        return START_NOT_STICKY;
    }

    public void onDestroy() {
        // One call removes this listener from every sensor it was registered for.
        this.sensorMan.unregisterListener(this);
        super.onDestroy();
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void onSensorChanged(SensorEvent sensorEvent) {
        boolean isScreenOn;
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            this.mGravity = sensorEvent.values.clone();
            float x = this.mGravity[0];
            float y = this.mGravity[1];
            float z = this.mGravity[2];
            this.mAccelLast = this.mAccelCurrent;
            // Magnitude of the acceleration vector, which is close to 9.81 at rest whatever the
            // phone's orientation.
            this.mAccelCurrent = (float) Math.sqrt((x * x) + (y * y) + (z * z));
            // Each step keeps 90% of the old value and adds the latest change; for example, mAccel
            // 0.1 and a change from 9.81 to 10.01 give 0.09 + 0.2 = 0.29, which is above the 0.2
            // threshold.
            this.mAccel = (this.mAccel * 0.9f) + (this.mAccelCurrent - this.mAccelLast);
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // isInteractive needs API 20, and below that the screen counts as off.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isScreenOn = pm.isInteractive();
            } else {
                isScreenOn = false;
            }
            // Four conditions must all hold: the smoothed change exceeds 0.2, nothing has fired
            // yet, the stored motion flag is on, and the screen is off.
            if (this.mAccel > 0.2d && onetime == 1 && Pref_Local.getmotionEnable(getApplicationContext()) && !isScreenOn) {
                this.onetime++;
                // Clearing the flag keeps a restarted service from firing again until the flag is
                // set back to true.
                Pref_Local.setmotionEnable(getApplicationContext(), false);
                Intent intent = new Intent(getApplicationContext(), Incorrect_Movement_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // stopSelf leads to onDestroy, which unregisters the listener, and onetime blocks
                // any readings that still arrive before then.
                stopSelf();
            }
        }
    }
}
