/*
 * Robolectric tests of where the entry screens lead and of the components the app declares. They
 * cover the launcher's routing by stored flags, the privacy policy and splash on first and later
 * runs, the drawer's feature buttons, the charger-unplug alarm and the device admin receiver. next
 * and start are public static helpers that the other test classes import, so a change to them
 * reaches those tests too. The routing checks rely on earlier steps in the same test having
 * written the preferences the launcher reads.
 */
package com.zenrilio.protection.findstolen.lostphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;

import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Charge;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Drawer;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Launch;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Motions;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Passwords;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Privacy_Policy;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Splash;
import com.zenrilio.protection.findstolen.lostphone.all_activities.ClapActivity;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Incorrect_Charging_Activity;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Incorrect_Movement_Activity;
import com.zenrilio.protection.findstolen.lostphone.all_activities.all_supporting_acitivity.Device_Admin_Per_Handle;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start's routing, the first run, the main menu, the receivers. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The same Application the activities under test run in, so the preferences written here are
     * the ones they read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs five seconds of simulated main-looper time so that delayed posts, such as a splash
     * delay, fire, then takes the next intent the activity started. Robolectric removes that
     * intent from its queue, so a second call returns the following one or null.
     */
    public static Intent next(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setup() runs the activity through create, start, post-create and resume, so its views and
     * click listeners are in place.
     */
    public static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private Intent launch() {
        Activity launch = start(Activity_Launch.class);
        // The launcher is expected to finish itself at once and only route onward.
        assertTrue(launch.isFinishing());
        return next(launch);
    }

    @Test
    public void launcherRoutesFirstRunLockAndPendingAlarm() {
        // On fresh preferences the first run leads to the privacy policy.
        assertEquals(Activity_Privacy_Policy.class.getName(), launch().getComponent().getClassName());

        // With islocked set in the PREFERENCE file, the launcher must go to the password screen in
        // mode 4.
        app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("islocked", true).apply();
        Intent locked = launch();
        assertEquals(Activity_Passwords.class.getName(), locked.getComponent().getClassName());
        assertEquals(4, locked.getIntExtra("type", -1));

        // The flags build up, so these steps fix the order of the launcher's checks. With the lock
        // still set, a pending charging alarm wins over the lock. With both alarm flags set, the
        // movement alarm wins over the charging one.
        Pref_Local.setchargingtriger(app, true);
        assertEquals(Incorrect_Charging_Activity.class.getName(), launch().getComponent().getClassName());
        Pref_Local.setmotiontriger(app, true);
        assertEquals(Incorrect_Movement_Activity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void acceptingThePolicyLeadsToTheMenuAndLaterStartsToTheSplash() {
        Activity policy = start(Activity_Privacy_Policy.class);
        policy.findViewById(R.id.btnAccept).performClick();
        assertTrue(policy.isFinishing());
        // getBoolean defaults to true here, so this passes only if isFirstRun was actually written
        // as false.
        assertFalse(app.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("isFirstRun", true));
        assertEquals(Activity_Splash.class.getName(), next(policy).getComponent().getClassName());

        Activity splash = start(Activity_Splash.class);
        // The splash must route to the drawer within next's five simulated seconds, and then
        // finish.
        assertEquals(Activity_Drawer.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // With isFirstRun false and no lock or alarm flag, the launcher now goes to the splash
        // instead of the policy.
        assertEquals(Activity_Splash.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void menuOpensEachFeatureScreen() {
        Activity menu = start(Activity_Drawer.class);
        // The two arrays are matched by index, so a new button needs its screen at the same
        // position. Each next call consumes the intent the click just started.
        int[] buttons = {R.id.btnCharge, R.id.btnMotion, R.id.btnClap};
        Class<?>[] screens = {Activity_Charge.class, Activity_Motions.class, ClapActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(menu).getComponent().getClassName());
        }
    }

    @Test
    public void unplugBroadcastReachesTheReceiverRegisteredAtStart() {
        // Arms the feature and reports the screen as off, the conditions under which an unplug is
        // expected to raise the charging alarm.
        Pref_Local.setchargeEnable(app, true);
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);

        // a delivered intent carries its own copy of the action string
        app.sendBroadcast(new Intent(new String(Intent.ACTION_POWER_DISCONNECTED)));
        // Delivers the queued broadcast before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The alarm is started from the receiver's context rather than from an activity, so it is
        // read from the application's shadow.
        Intent alarm = shadowOf(app).getNextStartedActivity();
        assertEquals(Incorrect_Charging_Activity.class.getName(), alarm.getComponent().getClassName());
        // Firing the alarm must also disarm the feature.
        assertFalse(Pref_Local.getchargeEnable(app));
    }

    @Test
    public void deviceAdminComponentIsDeclaredAsAdmin() throws Exception {
        ComponentName admin = new Device_Admin_Per_Handle(app).getComponentName();
        // getReceiverInfo throws NameNotFoundException if the manifest does not declare the
        // component, which is why the test declares throws Exception.
        ActivityInfo info = app.getPackageManager().getReceiverInfo(admin, PackageManager.GET_META_DATA);
        // Android accepts a device admin only when its receiver carries this permission and the
        // device admin metadata.
        assertEquals(Manifest.permission.BIND_DEVICE_ADMIN, info.permission);
        assertNotNull(info.metaData.get(DeviceAdminReceiver.DEVICE_ADMIN_META_DATA));
    }
}
