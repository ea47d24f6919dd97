/*
 * Checks the motion feature under Robolectric: the Activity_Motions switch with its delayed start,
 * Active_Movment_Service reacting to accelerometer readings, and Incorrect_Movement_Activity
 * accepting only the motion code while Activity_Launch keeps returning to it. shake adds a fake
 * accelerometer, sets whether the screen is on, runs the service over two readings and reports
 * whether an activity was opened. start and next come from StartTest.
 */
package com.zenrilio.protection.findstolen.lostphone;

import static com.zenrilio.protection.findstolen.lostphone.StartTest.next;
import static com.zenrilio.protection.findstolen.lostphone.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.EditText;

import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Launch;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Motions;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Incorrect_Movement_Activity;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;
import com.zenrilio.protection.findstolen.lostphone.services_receivers.Active_Movment_Service;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The motion settings screen, motion detection, the motion alarm. */
@RunWith(RobolectricTestRunner.class)
public class MotionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchStartsDetectionAfterTheCountdownUnlessTurnedOffMeanwhile() {
        Activity_Motions screen = start(Activity_Motions.class);
        // Two clicks within the countdown turn the switch on and then off. After 6 s of looper
        // time, nothing has started and the setting stays off.
        screen.findViewById(R.id.enablehide).performClick();
        screen.findViewById(R.id.enablehide).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(Pref_Local.getmotionEnable(app));
        assertNull(shadowOf(app).getNextStartedService());

        // A single click starts nothing at once. The service starts once the looper passes the
        // countdown, which the test expects to fall within 6 s.
        screen.findViewById(R.id.enablehide).performClick();
        assertNull(shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(Pref_Local.getmotionEnable(app));
        assertEquals(Active_Movment_Service.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Sends a still reading, then one that moves the phone; returns whether the alarm opened. */
    private boolean shake(boolean screenOn) {
        SensorManager sensors = app.getSystemService(SensorManager.class);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(screenOn);
        ServiceController<Active_Movment_Service> service =
                Robolectric.buildService(Active_Movment_Service.class).create().startCommand(0, 1);
        // The first reading is a phone at rest, about 9.81 on z. The second changes x, y and z by
        // 3, 2 and 1.19, which the test expects to count as movement when the screen is off.
        float[][] readings = {{0f, 0f, 9.81f}, {3f, 2f, 11f}};
        for (int i = 0; i < readings.length; i++) {
            // Timestamps 1 and 2 keep the two readings in order.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(readings[i]).setTimestamp(i + 1).build());
        }
        service.destroy();
        // Destroying the service must also unregister it as a sensor listener.
        assertFalse(shadowOf(sensors).hasListener(service.get()));
        return shadowOf(app).getNextStartedActivity() != null;
    }

    @Test
    public void movingThePhoneWithTheScreenOffOpensTheAlarmAndDisarms() {
        Pref_Local.setmotionEnable(app, true);
        // With the screen on, the same movement opens no alarm and motion stays enabled.
        assertFalse(shake(true));
        assertTrue(Pref_Local.getmotionEnable(app));

        // With the screen off, the alarm opens and the service turns motion detection off.
        assertTrue(shake(false));
        assertFalse(Pref_Local.getmotionEnable(app));
    }

    @Test
    public void alarmStopsOnlyForTheMotionCodeAndTheLauncherReturnsToItMeanwhile() {
        // Different codes for motion and charging show that the motion alarm checks only its own.
        Pref_Local.setmotionSecretCommand(app, "moved");
        Pref_Local.setchargeSecretCommand(app, "plugged");
        Incorrect_Movement_Activity alarm = start(Incorrect_Movement_Activity.class);
        assertTrue(Pref_Local.getmotiontriger(app));
        // While the motion flag is set, opening the launcher goes straight back to the alarm.
        assertEquals(Incorrect_Movement_Activity.class.getName(),
                next(start(Activity_Launch.class)).getComponent().getClassName());

        EditText code = alarm.findViewById(R.id.edSecretCode);
        code.setText("plugged");
        // The charging code is refused: the alarm stays open and the motion flag stays set.
        alarm.findViewById(R.id.btnStop).performClick();
        assertFalse(alarm.isFinishing());
        assertTrue(Pref_Local.getmotiontriger(app));

        code.setText("moved");
        alarm.findViewById(R.id.btnStop).performClick();
        assertTrue(alarm.isFinishing());
        assertFalse(Pref_Local.getmotiontriger(app));
        // The charging flag is still false at the end, so the subclass writes only the motion
        // flag.
        assertFalse(Pref_Local.getchargingtriger(app));
    }
}
