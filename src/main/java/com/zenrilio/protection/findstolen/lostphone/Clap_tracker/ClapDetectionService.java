/*
 * Runs clap detection as a started service. The static startDetection and stopDetection helpers
 * send intents to it, and onStartCommand reads an optional "action" extra to start or tear down a
 * ClapRecorderThread that feeds a ClapDetectorThread. The private start and stop methods create or
 * release the two threads as a pair. When the detector reports a clap, onSound runs on the
 * detector's worker thread, adjusts the ringer through Handle_Volume and starts
 * Active_Charge_Movement_Service.
 */
package com.zenrilio.protection.findstolen.lostphone.Clap_tracker;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenrilio.protection.findstolen.lostphone.DetectorType;
import com.zenrilio.protection.findstolen.lostphone.MyApplication;
import com.zenrilio.protection.findstolen.lostphone.all_activities.ClapActivity;
import com.zenrilio.protection.findstolen.lostphone.all_activities.all_supporting_acitivity.Handle_Volume;
import com.zenrilio.protection.findstolen.lostphone.services_receivers.Active_Charge_Movement_Service;

public class ClapDetectionService extends Service implements ClapDetectorThread.OnSoundListener {
    private static final String TAG = ClapDetectionService.class.getSimpleName();


    private ClapRecorderThread mRecorderThread;
    private ClapDetectorThread mDetectorThread;
    /**
     * Rebuilt on every start command, before detection can start, so onSound always finds it set.
     */
    Handle_Volume mangerHelper;

    public static void startDetection(Context context) {
        // From API 26 a foreground start is used, which obliges the service to call
        // startForeground soon after; onStartCommand does that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(new Intent(context, ClapDetectionService.class));
        } else {
            context.startService(new Intent(context, ClapDetectionService.class));
        }
    }

    public static void stopDetection(Context context) {
        context.stopService(new Intent(context, ClapDetectionService.class));
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId) {
        mangerHelper = new Handle_Volume(ClapDetectionService.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            Intent notifIntent = new Intent(this, ClapActivity.class);
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, notifIntent, 0);

            Notification notification = new NotificationCompat.Builder(this, MyApplication.CHANNEL_ID)
                    .setContentTitle("sound Detect")
                    .setContentText("App is running in background")
                    .setOngoing(false)
                    .setContentIntent(pIntent)
                    .build();

            // The notification ID must be non-zero for startForeground; the channel comes from
            // MyApplication.
            startForeground(1, notification);
        }

        // Any exception while reading the intent is printed and swallowed, so a malformed command
        // leaves the service running in its previous state.
        try {
            // A null intent or one without extras is treated as a start request.
            if (i == null || i.getExtras() == null) {
                startDetection();
                Log.e("", "intent is null OR intent.getExtras() is null");
            } else {
                // Extras without an "action" key change nothing.
                if (i.getExtras().containsKey("action")) {
                    Log.e("", "action : " + i.getStringExtra("action"));

                    if (i.getStringExtra("action").equals("start")) {
                        startDetection();
                    }

                    if (i.getStringExtra("action").equals("stop")) {
                        // Threads are released before stopSelf; the later onDestroy calls
                        // stopDetection again, which does nothing because both fields are already
                        // null.
                        stopDetection();
                        stopSelf();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Stopping first means repeated "start" commands replace the running pair instead of leaving
     * an older recorder and detector alive.
     */
    private void startDetection() {
        Log.d(TAG, "Start Service startDetection!");
        stopDetection();

        mRecorderThread = new ClapRecorderThread();
        mRecorderThread.startRecording();

        // The detector's constructor reads format, channel and rate from the recorder's
        // AudioRecord, so the recorder must exist first.
        mDetectorThread = new ClapDetectorThread(mRecorderThread);

        // The listener is attached before start so the first detection is delivered.
        mDetectorThread.setOnSoundListener(this);

        mDetectorThread.start();
    }

    @Override
    public boolean stopService(Intent name) {
        stopDetection();
        return super.stopService(name);
    }

    private void stopDetection() {
        Log.d(TAG, "Stop Service stopDetection!");
        // The detector is stopped and its listener detached before the recorder stops, so the loop
        // ends and stops calling onSound.
        if (mDetectorThread != null) {
            mDetectorThread.stopDetection();
            mDetectorThread.setOnSoundListener(null);
            mDetectorThread = null;
        }

        if (mRecorderThread != null) {
            mRecorderThread.stopRecording();
            mRecorderThread = null;
        }
    }


    public void onDestroy() {
        stopDetection();
        super.onDestroy();
    }

    @Override
    public void onSound(DetectorType detectorType) {
        try {
            // If changing the ringer mode throws SecurityException, the helper's restore method is
            // used instead.
            mangerHelper.setRingerModeNormal();
        } catch (SecurityException ex) {
            mangerHelper.setOldRingerModeAndStreamVolume();
        }
        Log.e("fuck", "clap detected");
        startService(new Intent(this, Active_Charge_Movement_Service.class));
    }

}
