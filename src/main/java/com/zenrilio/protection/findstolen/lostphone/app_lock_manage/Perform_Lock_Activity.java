/*
 * Collects a fixed-length PIN from an on-screen keypad and acts on it through the App_Lock held by
 * Lock_Handle, leaving the outcome to subclasses through onPinSuccess and onPinFailure. onCreate
 * builds one button per keypad enum value. Each click first updates the typed digits through
 * onKeyboardClick, then calls onRippleAnimationEnd, which acts only once the PIN is complete. Type
 * 0 needs two matching entries, type 1 needs the current PIN before removing it, and any other
 * type only checks it. A failure count grows with every wrong or mismatched entry and is passed to
 * both callbacks.
 */
package com.zenrilio.protection.findstolen.lostphone.app_lock_manage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.enum_activity.Active_Keyboard_All_Button_Enums;
import com.zenrilio.protection.findstolen.lostphone.interface_of_keypress.Active_Button_ClickedListener;

/**
 * The PIN lock screen: a keypad and a row of dots for the digits typed. The "type" extra says what
 * a whole PIN does: 0 sets a new one (typed twice), 1 removes it, 2 and 4 check it.
 */
public abstract class Perform_Lock_Activity extends AppCompatActivity implements Active_Button_ClickedListener {
    /**
     * Replaced in onCreate by the intent's "type" extra. Any value other than 0 or 1 only checks
     * the PIN.
     */
    protected int mType = 4;
    private String mPinCode = "";
    /**
     * While a new PIN is set: its first entry, waiting to be typed again.
     */
    private String mNewPinCode;
    private int mAttempts = 0;
    private App_Lock mAppLock;
    private TextView mTitle;
    private TextView mDots;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        mType = getIntent().getIntExtra("type", 4);
        // Lock_Handle.enableAppLock must have run before this screen opens. Otherwise getAppLock
        // returns null and the next line throws.
        mAppLock = Lock_Handle.getInstance().getAppLock();

        ((ImageView) findViewById(R.id.pin_logo)).setImageResource(mAppLock.getLogoId());
        mTitle = findViewById(R.id.pin_title);
        mTitle.setText(mType == 0 ? R.string.new_pin : R.string.enter_pin);
        mDots = findViewById(R.id.pin_dots);
        GridLayout keypad = findViewById(R.id.pin_keypad);
        for (final Active_Keyboard_All_Button_Enums key : Active_Keyboard_All_Button_Enums.values()) {
            Button button = new Button(this);
            button.setText(key.getValue());
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both calls run in the same click, so the fourth digit is acted on at once.
                    onKeyboardClick(key);
                    onRippleAnimationEnd();
                }
            });
            keypad.addView(button);
        }
        showDots();
    }

    public int getPinLength() {
        return 4;
    }

    public abstract void onPinFailure(int attempts);

    public abstract void onPinSuccess(int attempts);

    public abstract void showForgotDialog();

    @Override
    public void onKeyboardClick(Active_Keyboard_All_Button_Enums keyboard_All_Button_Enums) {
        if (keyboard_All_Button_Enums == Active_Keyboard_All_Button_Enums.BUTTON_CLEAR) {
            mPinCode = "";
        } else if (mPinCode.length() < getPinLength()) {
            mPinCode += keyboard_All_Button_Enums.getValue();
        }
        showDots();
    }

    /**
     * A key's press has ended: a whole PIN is acted on.
     */
    @Override
    public void onRippleAnimationEnd() {
        if (mPinCode.length() < getPinLength()) {
            return;
        }
        // The typed PIN is copied and then cleared before anything is done with it, so the dots
        // empty and the next entry starts fresh whatever the outcome.
        String pinCode = mPinCode;
        mPinCode = "";
        showDots();
        if (mType == 0) {
            if (mNewPinCode == null) {
                mNewPinCode = pinCode;
                mTitle.setText(R.string.confirm_pin);
                return;
            }
            // Example: the first entry 1234 is held and the title asks for confirmation. Typing
            // 1243 then fails, clears mNewPinCode and resets the title to new PIN, so both entries
            // must be typed again.
            boolean confirmed = mNewPinCode.equals(pinCode);
            mNewPinCode = null;
            mTitle.setText(R.string.new_pin);
            if (confirmed) {
                mAppLock.setPasscode(pinCode);
                onPinSuccess(mAttempts);
            } else {
                onPinCodeError();
            }
        } else if (mAppLock.checkPasscode(pinCode)) {
            if (mType == 1) {
                // Removal clears the PIN and the islocked flag only after the current PIN has
                // matched.
                mAppLock.setPasscode(null);
            }
            onPinSuccess(mAttempts);
        } else {
            onPinCodeError();
        }
    }

    private void onPinCodeError() {
        // Counts every failure for the life of this screen and is not reset on success.
        mAttempts++;
        onPinFailure(mAttempts);
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < getPinLength(); i++) {
            // One filled circle for each typed digit and a hollow one for the rest; after two
            // digits the row reads ●●○○.
            dots.append(i < mPinCode.length() ? '\u25CF' : '\u25CB');
        }
        mDots.setText(dots);
    }
}
