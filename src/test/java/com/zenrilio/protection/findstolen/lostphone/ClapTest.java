/*
 * Drives ClapDetectionService and ClapActivity under Robolectric with a fake microphone.
 * microphoneHears installs a ShadowAudioRecord source that fills every read with seeded random
 * noise or with zeros, and counts the reads. listen silences the ringer, lowers the music volume
 * and runs the service until it starts another service, enough frames are read or about 5 s pass.
 * It then destroys the service and checks that reading stops. The tests check that noise starts
 * the alert service and raises the ringer and volume, that silence starts nothing and leaves the
 * ringer silent, and that the switch starts and stops the services.
 */
package com.zenrilio.protection.findstolen.lostphone;

import static com.zenrilio.protection.findstolen.lostphone.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.AudioManager;

import com.zenrilio.protection.findstolen.lostphone.Clap_tracker.ClapDetectionService;
import com.zenrilio.protection.findstolen.lostphone.all_activities.ClapActivity;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;
import com.zenrilio.protection.findstolen.lostphone.services_receivers.Active_Charge_Movement_Service;

import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;

/** Clap to find, with the microphone fed through Robolectric's AudioRecord. */
@RunWith(RobolectricTestRunner.class)
public class ClapTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AudioManager audio = app.getSystemService(AudioManager.class);
    /**
     * Incremented by the thread that records and read by the test thread while it polls, hence
     * atomic.
     */
    private final AtomicInteger framesRead = new AtomicInteger();

    /** Each read is a frame of loud broadband noise, as a clap gives, or of silence. */
    private void microphoneHears(final boolean claps) {
        // A fixed seed gives the same noise on every run, so detection behaves the same each time.
        final Random random = new Random(7);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                // Writes little-endian 16-bit samples, low byte first: 4000 (0x0FA0) becomes A0
                // then 0F. The i + 1 bound skips a trailing odd byte.
                for (int i = offsetInBytes; i + 1 < offsetInBytes + sizeInBytes; i += 2) {
                    // Noise stays within ±4000, well inside the 16-bit range of ±32767.
                    short sample = (short) (claps ? (random.nextDouble() * 2 - 1) * 4000 : 0);
                    audioData[i] = (byte) sample;
                    audioData[i + 1] = (byte) (sample >> 8);
                }
                framesRead.incrementAndGet();
                // Reporting the full requested size makes every read a whole frame.
                return sizeInBytes;
            }
        });
    }

    private Intent listen(int frames) throws InterruptedException {
        // Starting silent at volume 1 means a later change to normal ringer and maximum volume can
        // be seen.
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        ServiceController<ClapDetectionService> service =
                Robolectric.buildService(ClapDetectionService.class).create().startCommand(0, 1);
        Intent alert = null;
        try {
            // Polls every 10 ms, at most 500 times (about 5 s), and stops early once a started
            // service is seen or the frame target is reached.
            for (int i = 0; i < 500 && alert == null && framesRead.get() < frames; i++) {
                Thread.sleep(10);
                alert = shadowOf(app).getNextStartedService();
            }
        } finally {
            // Destroyed in finally, so recording stops even when polling throws.
            service.destroy();
        }
        // once the service is gone the microphone is no longer read
        Thread.sleep(100);
        // Two counts taken 100 ms apart must match, which shows that no read happens after
        // destroy; the first sleep lets a read already under way finish.
        int afterStop = framesRead.get();
        Thread.sleep(100);
        assertEquals(afterStop, framesRead.get());
        return alert;
    }

    @Test
    public void clapsSetTheRingerToNormalAndSoundTheAlert() throws Exception {
        microphoneHears(true);
        // MAX_VALUE leaves only the alert or the 5 s limit to end the wait.
        Intent alert = listen(Integer.MAX_VALUE);
        assertEquals(Active_Charge_Movement_Service.class.getName(), alert.getComponent().getClassName());
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void silenceSoundsNoAlert() throws Exception {
        microphoneHears(false);
        // The frame assertion below shows that the 50-frame target, not the time limit, ended the
        // listening.
        assertNull(listen(50));
        assertTrue(framesRead.get() >= 50);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    @Test
    public void switchStartsDetectionAndOffStopsItAndTheSound() {
        // Granted first, so onCreate makes no permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ClapActivity screen = start(ClapActivity.class);
        // The first click turns the switch on and the second turns it off. The two stops are then
        // expected in the order ClapActivity issues them.
        screen.findViewById(R.id.clapSwitch).performClick();
        assertTrue(Pref_Local.getClapEnable(app));
        assertEquals(ClapDetectionService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        screen.findViewById(R.id.clapSwitch).performClick();
        assertFalse(Pref_Local.getClapEnable(app));
        assertEquals(ClapDetectionService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(Active_Charge_Movement_Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
