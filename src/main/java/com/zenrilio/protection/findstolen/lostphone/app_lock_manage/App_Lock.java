package com.zenrilio.protection.findstolen.lostphone.app_lock_manage;

import android.content.Context;

import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;

/**
 * The app's PIN lock. The PIN is kept in Pref_Local; "islocked" in the "PREFERENCE" preferences,
 * which Activity_Launch reads, says whether one is set.
 */
public class App_Lock {
    private final Context context;
    private int logoId;

    App_Lock(Context context) {
        this.context = context;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
    }

    public int getLogoId() {
        return logoId;
    }

    /**
     * Saves the PIN, or removes it when pin is null, and sets "islocked" to match.
     */
    public void setPasscode(String pin) {
        Pref_Local.setpassSecretCommand(context, pin);
        context.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit()
                .putBoolean("islocked", pin != null).apply();
    }

    public boolean checkPasscode(String pin) {
        return pin.equals(Pref_Local.getpassSecretCommand(context));
    }
}
