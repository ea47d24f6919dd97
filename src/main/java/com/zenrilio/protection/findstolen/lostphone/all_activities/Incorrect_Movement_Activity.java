package com.zenrilio.protection.findstolen.lostphone.all_activities;

import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;

/**
 * Alarm screen after the phone was moved: as the charging alarm, with the motion code and flag.
 */
public class Incorrect_Movement_Activity extends Incorrect_Charging_Activity {

    @Override
    protected String getSecretCommand() {
        return Pref_Local.getmotionSecretCommand(this);
    }

    @Override
    protected void setTriger(boolean triger) {
        Pref_Local.setmotiontriger(this, triger);
    }
}
