package com.zenrilio.protection.findstolen.lostphone.all_pref_util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public class Utilities_Lost {

    /**
     * Shows a dialog with the title, the message and one button, labelled ok, that closes it.
     */
    public static void Alertdialog(Context context, String title, String message, String ok) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(ok, null)
                .show();
    }

    /**
     * Lets the user pick an email app, with the subject and body already filled in.
     */
    public static void sendEmail(Context context, String subject, String body) {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(email, subject));
    }
}
