/*
 * Reacts to power connect and disconnect broadcasts using a stored charge flag from Pref_Local. On
 * connect, when the flag is off, it posts a notification whose tap opens Activity_Charge. On
 * disconnect, when the flag is on and the screen is not interactive, it clears the flag and
 * launches Incorrect_Charging_Activity, so one unplug triggers it once until the flag is set
 * again. The notification manager and channel are cached in fields and created on first use in
 * displayCustomNotification.
 */
package com.zenrilio.protection.findstolen.lostphone.app_receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Activity_Charge;
import com.zenrilio.protection.findstolen.lostphone.all_activities.Incorrect_Charging_Activity;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;

@Perform_Actions_Active(value = { Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_POWER_CONNECTED })
public class Receiver_Active extends BroadcastReceiver {

    // Fetched on the first notification and reused afterwards, though the pre-O branch fetches its
    // own manager each time.
    private NotificationManager notifManager;
    // Created once per receiver instance with id "0", named and described from the first title and
    // content passed, so later calls with other text do not rename it.
    private NotificationChannel mChannel;

    private void displayCustomNotification(String title, String content, Context context) {
        if (this.notifManager == null) {
            this.notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // Before Android O there are no channels, so this branch builds the notification without
        // one, posts it under id 1251 and returns.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Intent intent = new Intent(context, Activity_Charge.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_ONE_SHOT lets this pending intent fire only once, and request code 1251 matches
            // the notification id used below.
            PendingIntent pIntent = PendingIntent.getActivity(context, 1251, intent, PendingIntent.FLAG_ONE_SHOT);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle().setBigContentTitle(title).bigText(content);
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1251, new NotificationCompat.Builder(context).setContentTitle(title).setContentText(content).setAutoCancel(true).setColor(ContextCompat.getColor(context, R.color.colorPrimary)).setSound(alarmSound).setSmallIcon(getNotificationIcon()).setContentIntent(pIntent).setStyle(bigTextStyle).build());
            return;
        }
        Intent intent2 = new Intent(context, Activity_Charge.class);
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (this.mChannel == null) {
            this.mChannel = new NotificationChannel("0", title, NotificationManager.IMPORTANCE_HIGH);
            this.mChannel.setDescription(content);
            this.mChannel.enableVibration(true);
            this.notifManager.createNotificationChannel(this.mChannel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "0");
        // Replaces the earlier flags.
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1251, intent2, PendingIntent.FLAG_ONE_SHOT);
        builder.setContentTitle(title).setSmallIcon(getNotificationIcon()).setContentText(content).setDefaults(Notification.DEFAULT_ALL).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL).setContentIntent(pendingIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        // The id is fixed at 0, so a second post on the same device replaces the first instead of
        // stacking.
        this.notifManager.notify(0, builder.build());
    }

    private int getNotificationIcon() {
        return R.mipmap.ic_launcher;
    }

    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            // The notification only offers the mode when it is off, and connecting power does
            // nothing when it is already on.
            if (!Pref_Local.getchargeEnable(context)) {
                displayCustomNotification("Activity_Charge Mode", "Do you want to enable it!", context);
            }
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
            boolean isScreenOn;
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // isInteractive needs API 20, and on older devices the screen counts as off, so the
            // alarm path runs whenever the flag is on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                isScreenOn = pm.isInteractive();
            } else {
                isScreenOn = false;
            }
            if (Pref_Local.getchargeEnable(context)) {
                if (!isScreenOn) {
                    // Clearing the flag before launching means a second unplug will not open the
                    // activity again until the flag is set back to true.
                    Pref_Local.setchargeEnable(context, false);
                    Intent intentIncorrect = new Intent(context, Incorrect_Charging_Activity.class);
                    // Needed to start an activity outside an activity context.
                    intentIncorrect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intentIncorrect);
                }
            }
        }
    }
}
