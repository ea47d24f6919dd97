package com.zenrilio.protection.findstolen.lostphone.all_activities.all_supporting_acitivity;

import android.content.Context;
import android.media.AudioManager;

/**
 * Makes the alert heard whatever the ringer was set to, and can put the old settings back. The
 * alert plays on STREAM_MUSIC.
 */
public class Handle_Volume {
    private final AudioManager audioManager;
    private int oldRingerMode;
    private int oldStreamVolume;

    public Handle_Volume(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Remembers the ringer mode and the volume first. Leaving Do Not Disturb throws
     * SecurityException where the app has no access to it.
     */
    public void setRingerModeNormal() {
        oldRingerMode = audioManager.getRingerMode();
        oldStreamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    public void setOldRingerModeAndStreamVolume() {
        audioManager.setRingerMode(oldRingerMode);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, oldStreamVolume, 0);
    }
}
