/*
 * Robolectric tests of the PIN lock screen, reached the way a user reaches it: through a drawer
 * button or through the launcher's routing. fromMenu and lockAtStart build the password activity
 * from the intent the previous screen started, and type presses keypad buttons by their labels, so
 * every check goes through the UI and the stored preferences. A PIN stored by setPin in one step
 * is what lockAtStart sees in the next, so the steps within a test must run in order. Robolectric
 * resets application state between tests, so each test begins unlocked.
 */
package com.zenrilio.protection.findstolen.lostphone;

import static com.zenrilio.protection.findstolen.lostphone.StartTest.next;
import static com.zenrilio.protection.findstolen.lostphone.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Drawer;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Launch;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Passwords;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The PIN lock, reached from the menu and from the start. */
@RunWith(RobolectricTestRunner.class)
public class PinLockTest {

    /**
     * Clicks the given drawer button, then builds the password activity from the intent that click
     * started, extras included, so the mode the menu passes reaches the screen.
     */
    private static Activity_Passwords fromMenu(int button) {
        Activity menu = start(Activity_Drawer.class);
        menu.findViewById(button).performClick();
        return open(next(menu));
    }

    /**
     * setup() takes the activity through create, start and resume, so the keypad is laid out and
     * clickable when it is returned.
     */
    private static Activity_Passwords open(Intent intent) {
        return Robolectric.buildActivity(Activity_Passwords.class, intent).setup().get();
    }

    /** Opens the lock screen as the start does, if it does. */
    private static Activity_Passwords lockAtStart() {
        Intent intent = next(start(Activity_Launch.class));
        // Returns null when the launcher routes anywhere but the password screen, for example to
        // the privacy policy on fresh preferences; the tests use this to assert that no lock is in
        // place.
        return intent.getComponent().getClassName().equals(Activity_Passwords.class.getName()) ? open(intent) : null;
    }

    private static void type(Activity lock, String keys) {
        ViewGroup keypad = lock.findViewById(R.id.pin_keypad);
        // Each character clicks every keypad child whose label equals it. A character with no
        // matching button is skipped without failing, and every child of the keypad must be a
        // Button for the cast to hold.
        for (char key : keys.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                Button button = (Button) keypad.getChildAt(i);
                if (button.getText().toString().equals(String.valueOf(key))) {
                    button.performClick();
                }
            }
        }
    }

    private static void setPin(String pin) {
        Activity_Passwords set = fromMenu(R.id.btnSetPin);
        // The set flow takes the PIN twice, entry then confirmation, so "2580" is typed as
        // "25802580". The screen finishing shows that both entries matched and the PIN was stored.
        type(set, pin + pin);
        assertTrue(set.isFinishing());
    }

    private static void assertUnlocks(String pin) {
        Activity_Passwords lock = lockAtStart();
        type(lock, pin);
        // A correct PIN must start the drawer, and next idles first, so a delayed start is still
        // caught.
        assertEquals(Activity_Drawer.class.getName(), next(lock).getComponent().getClassName());
    }

    @Test
    public void setPinLocksTheNextStartAndItsPinUnlocksIt() {
        // Nothing is stored yet, so the launcher must not route to the lock.
        assertNull(lockAtStart());
        setPin("2580");
        assertUnlocks("2580");
    }

    @Test
    public void wrongPinOrMismatchedConfirmationIsRefused() {
        Activity_Passwords set = fromMenu(R.id.btnSetPin);
        // With a mismatched confirmation the screen must stay open and nothing may be stored, so
        // the following start is still unlocked.
        type(set, "1111" + "2222");
        assertFalse(set.isFinishing());
        assertNull(lockAtStart());

        setPin("2580");
        Activity_Passwords lock = lockAtStart();
        // Seven characters are sent, and "C" clicks a key labelled C if the keypad has one. The
        // last four digits are 2581, which differ from the stored 2580.
        type(lock, "25C2581");
        // After the wrong entry the dots field must read exactly this four-character string, and
        // no activity may have been started.
        assertEquals("\u25CB\u25CB\u25CB\u25CB", ((TextView) lock.findViewById(R.id.pin_dots)).getText().toString());
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void changeChecksTheOldPinThenSetsTheNewOne() {
        setPin("2580");
        Activity_Passwords change = fromMenu(R.id.btnChangePin);
        type(change, "2580");
        // Once the old PIN matches, the change screen must hand on to a password screen in type 0,
        // and a double entry there stores the new PIN.
        Intent setNew = next(change);
        assertEquals(0, setNew.getIntExtra("type", -1));
        type(open(setNew), "7777" + "7777");

        Activity_Passwords lock = lockAtStart();
        // The old PIN must now be refused, so the lock stays open.
        type(lock, "2580");
        assertFalse(lock.isFinishing());
        assertUnlocks("7777");
    }

    @Test
    public void removeTakesThePinAndTheStartSkipsTheLock() {
        setPin("2580");
        Activity_Passwords remove = fromMenu(R.id.btnRemovePin);
        // A wrong PIN leaves the remove screen open. Only the stored PIN finishes it and drops the
        // lock from the next start.
        type(remove, "1234");
        assertFalse(remove.isFinishing());
        type(remove, "2580");
        assertTrue(remove.isFinishing());
        assertNull(lockAtStart());
    }
}
