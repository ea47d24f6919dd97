/*
 * Foreground service that loops an alert sound through the loudspeaker until the service is
 * stopped. On Android O and later onCreate posts a foreground notification on a channel with no
 * importance. onStartCommand creates and starts the player only when none exists. onDestroy stops
 * and releases it and restores the normal audio mode, while a player error releases the failed
 * player and builds a fresh one.
 */
package com.zenrilio.protection.findstolen.lostphone.services_receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.zenrilio.protection.findstolen.lostphone.R;

public class Active_Charge_Movement_Service extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
    /**
     * Null until the first start and again after onDestroy, which the null check in onStartCommand
     * relies on.
     */
    MediaPlayer player;

    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = getPackageName();
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "my_service", NotificationManager.IMPORTANCE_NONE);
        notificationChannel.setLightColor(Color.BLUE);
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        // The notification id is the current time mod 10000, so it lies in 0 to 9999; for example,
        // 123456789 ms gives 6789.
        startForeground((int) (System.currentTimeMillis() % 10000), new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("App is running in background").setPriority(NotificationCompat.PRIORITY_HIGH).setCategory(NotificationCompat.CATEGORY_SERVICE).build());
    }

    public void onCreate() {
        // Channels and this foreground call run only on O and later, so on older versions the
        // service runs without a notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        }
    }

    public int onStartCommand(Intent intent, int flags, int startid) {
        // A second start keeps the one sound that is looping already.
        if (this.player == null) {
            initMusicPlayer();
        }
        // With START_NOT_STICKY the system does not restart the service after its process is
        // killed, so the sound stays off until something starts it again.
        return START_NOT_STICKY;
    }

    public void initMusicPlayer() {
        AudioManager audioM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Communication mode with the speakerphone on sends the sound to the loudspeaker, and
        // onDestroy undoes both settings.
        audioM.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioM.setSpeakerphoneOn(true);
        // MediaPlayer.create returns a player that is already prepared, which is why start can
        // follow at once.
        this.player = MediaPlayer.create(this, R.raw.alertsound);
        this.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        this.player.start();
        this.player.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        // Looping keeps the sound going until onDestroy stops it.
        this.player.setLooping(true);
        this.player.setOnPreparedListener(this);
        this.player.setOnErrorListener(this);
    }

    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Release the failed player, then build and start a new one in its place.
        mediaPlayer.release();
        initMusicPlayer();
        startMusic(this.player);
        return false;
    }

    private void startMusic(MediaPlayer mediaPlayer) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void onPrepared(MediaPlayer mediaPlayer) {
        startMusic(this.player);
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.player != null) {
            if (this.player.isPlaying()) {
                this.player.stop();
            }
            this.player.release();
            this.player = null;
        }
        // Back to the normal audio mode with the loudspeaker off.
        AudioManager audioM = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioM.setMode(AudioManager.MODE_NORMAL);
        audioM.setSpeakerphoneOn(false);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCompletion(MediaPlayer mediaPlayer) {
    }
}
