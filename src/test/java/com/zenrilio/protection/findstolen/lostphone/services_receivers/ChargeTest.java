/*
 * Robolectric tests of the charger-protection feature. They cover the settings screen with its
 * arming switch, secret code, email and guided tour, the plug-in notification, the alarm screen
 * that stops on the right code, and the service that plays the alert sound. idle advances the main
 * looper's simulated clock, so countdowns and tour delays are checked at exact moments. The tests
 * share state only through Pref_Local preferences and Robolectric's shadows. The alarm test
 * expects Incorrect_Charging_Activity to start Active_Charge_Movement_Service, and the last test
 * drives that service directly.
 */
package com.zenrilio.protection.findstolen.lostphone.services_receivers;

import static com.zenrilio.protection.findstolen.lostphone.StartTest.next;
import static com.zenrilio.protection.findstolen.lostphone.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Charge;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Incorrect_Charging_Activity;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The charger settings screen, the plug/unplug receiver, the charging alarm. */
@RunWith(RobolectricTestRunner.class)
public class ChargeTest {
    /**
     * The application the screens and receivers run in, used to read and write the feature's
     * preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances simulated main-looper time by millis and runs everything that falls due, so idle(0)
     * runs only what is already queued.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void switchArmsOnlyAfterTheCountdownAndNotWhenTurnedOffMeanwhile() {
        Activity_Charge screen = start(Activity_Charge.class);
        SwitchCompat enable = screen.findViewById(R.id.enablehide);
        enable.performClick();
        // Clicking the switch shows a countdown instead of arming at once.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.protection_timer_layout).getVisibility());
        // Arming happens between 4 s and 5.5 s after the click: still off at 4000 ms, on at 5500
        // ms in total, with the countdown hidden again.
        idle(4000);
        assertFalse(Pref_Local.getchargeEnable(app));
        idle(1500);
        assertTrue(Pref_Local.getchargeEnable(app));
        assertEquals(View.GONE, screen.findViewById(R.id.protection_timer_layout).getVisibility());

        // Turning the switch off disarms at once, with no countdown.
        enable.performClick();
        assertFalse(Pref_Local.getchargeEnable(app));
        // The switch goes on and then off again within the countdown. Six seconds later, past the
        // point where the first countdown armed, the feature must still be off, so the second
        // click must have cancelled the pending arm.
        enable.performClick();
        enable.performClick();
        idle(6000);
        assertFalse(Pref_Local.getchargeEnable(app));
    }

    @Test
    public void savesAValidCodeLowercasedAndRefusesAShortOne() {
        Activity_Charge screen = start(Activity_Charge.class);
        EditText code = screen.findViewById(R.id.edSecretCommandRing);
        // Three characters are refused with an error on the field. The screen stays open, and the
        // stored code keeps its default of 1234 on fresh preferences.
        code.setText("abc");
        screen.findViewById(R.id.btnSave).performClick();
        assertNotNull(code.getError());
        assertFalse(screen.isFinishing());
        assertEquals("1234", Pref_Local.getchargeSecretCommand(app));

        // Surrounding spaces and capitals are handled: the stored value is trimmed and lower-cased
        // to mycode, and a valid save closes the screen.
        code.setText("  MyCode ");
        screen.findViewById(R.id.btnSave).performClick();
        assertEquals("mycode", Pref_Local.getchargeSecretCommand(app));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emailsTheSavedCodeAndExplainsTheSecretCommand() {
        Pref_Local.setchargeSecretCommand(app, "secret");
        Activity_Charge screen = start(Activity_Charge.class);
        screen.findViewById(R.id.btnEmail).performClick();
        // The email goes through a chooser, so the actual email intent sits in the chooser's
        // EXTRA_INTENT, and its body carries the code saved just before.
        Intent chooser = next(screen);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Activity_Charge Protection", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Lock Code: secret", email.getStringExtra(Intent.EXTRA_TEXT));

        // Tapping the secret-command label shows an AlertDialog. getLatestDialog returns the most
        // recently created dialog, whose message view must hold this string.
        screen.findViewById(R.id.txtSecretCommand).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.msg_flashlight_phone),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void tourRunsOnceStepByStepAndTheInfoButtonRunsItAgain() {
        Activity_Charge screen = start(Activity_Charge.class);
        // The tour starts after a delay, so 300 ms of simulated time pass before the check. Its
        // overlay is attached to the window's decor view, which is why views are looked up there.
        idle(300);
        TextView main = screen.getWindow().getDecorView().findViewById(R.id.tvMain);
        assertEquals(screen.getString(R.string.charging_protection), main.getText().toString());
        // btn_next moves to the second step and puts a new overlay in place, so tvMain is looked
        // up again rather than reused.
        screen.getWindow().getDecorView().findViewById(R.id.btn_next).performClick();
        idle(300);
        main = screen.getWindow().getDecorView().findViewById(R.id.tvMain);
        assertEquals(screen.getString(R.string.remember_code), main.getText().toString());
        // Dismissing removes the overlay, so no tvMain remains in the decor view.
        screen.getWindow().getDecorView().findViewById(R.id.btn_dismiss).performClick();
        assertNull(screen.getWindow().getDecorView().findViewById(R.id.tvMain));

        // A second start in the same test must not show the tour, so its having run is remembered
        // across activity instances. The info button must then show it again.
        Activity_Charge again = start(Activity_Charge.class);
        idle(300);
        assertNull(again.getWindow().getDecorView().findViewById(R.id.tvMain));
        again.findViewById(R.id.info).performClick();
        idle(300);
        assertNotNull(again.getWindow().getDecorView().findViewById(R.id.tvMain));
    }

    @Test
    public void plugInWithProtectionOffOffersTheSettings() {
        // With protection off, plugging in posts notification id 0, whose content intent opens the
        // charger settings. getSavedIntent reads the intent held by that PendingIntent.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(0);
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        Intent opens = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(Activity_Charge.class.getName(), opens.getComponent().getClassName());

        // cancelAll clears the first notification, so the count below reflects only the second
        // broadcast, which must post nothing while protection is armed.
        app.getSystemService(NotificationManager.class).cancelAll();
        Pref_Local.setchargeEnable(app, true);
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        idle(0);
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
    }

    @Test
    public void alarmSoundsUntilTheRightCodeIsTyped() {
        Pref_Local.setchargeSecretCommand(app, "mycode");
        Incorrect_Charging_Activity alarm = start(Incorrect_Charging_Activity.class);
        // Opening the alarm screen must start the alert service and set the charging trigger that
        // the launcher checks.
        assertEquals(Active_Charge_Movement_Service.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(Pref_Local.getchargingtriger(app));

        EditText code = alarm.findViewById(R.id.edSecretCode);
        // A wrong code leaves an error on the field, stops no service, and keeps both the trigger
        // and the screen.
        code.setText("wrong");
        alarm.findViewById(R.id.btnStop).performClick();
        assertNotNull(code.getError());
        assertNull(shadowOf(app).getNextStoppedService());
        assertTrue(Pref_Local.getchargingtriger(app));
        assertFalse(alarm.isFinishing());

        // The input is trimmed and case-folded before the comparison, so " MyCode " matches the
        // saved mycode. The service then stops, the trigger clears and the screen finishes.
        code.setText(" MyCode ");
        alarm.findViewById(R.id.btnStop).performClick();
        assertEquals(Active_Charge_Movement_Service.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(Pref_Local.getchargingtriger(app));
        assertTrue(alarm.isFinishing());
    }

    @Test
    public void alertServiceLoopsOneSoundWhateverTheStartsAndStopsItRestoringTheAudio() {
        // ShadowMediaPlayer needs media info for a data source before it can prepare. This gives
        // every source a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Creates the service and sends a first start command with start id 1. The test then reads
        // the service's player field directly.
        ServiceController<Active_Charge_Movement_Service> service =
                Robolectric.buildService(Active_Charge_Movement_Service.class).create().startCommand(0, 1);
        MediaPlayer player = service.get().player;
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        AudioManager audio = app.getSystemService(AudioManager.class);
        // While the sound plays, the audio mode must be in-communication.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        // A second start command must reuse the same player rather than start another sound.
        service.startCommand(0, 2);
        assertSame(player, service.get().player);
        // Destroying the service must drop the player, set the audio mode back to normal and turn
        // the speakerphone off.
        service.destroy();
        assertNull(service.get().player);
        assertEquals(AudioManager.MODE_NORMAL, audio.getMode());
        assertFalse(audio.isSpeakerphoneOn());
    }
}
