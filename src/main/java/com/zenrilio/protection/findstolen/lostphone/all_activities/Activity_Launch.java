/*
 * Routes the app at start-up. It first applies the saved language, then chooses exactly one next
 * screen and finishes itself so it does not stay in the back stack. The checks run in a fixed
 * priority: a pending motion alarm comes before a charging alarm, which comes before the app lock,
 * then the first-run policy screen, then the splash.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;

import java.util.Locale;

public class Activity_Launch extends AppCompatActivity {

    SharedPreferences settings;
    boolean islocked = false;
    final String PREFS_NAME = "enter";
    String languageToLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The language must be applied to the base context's resources before setContentView, so
        // the layout and the strings it inflates use that locale. A missing "lang" key falls back
        // to English.
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        languageToLoad = settings.getString("lang", "en"); // your language
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());


        setContentView(R.layout.activity_launch);

        // The lock flag and the first-run flag live in a separate "PREFERENCE" file, not in the
        // "enter" file that holds the language. Their defaults mean a fresh install is unlocked
        // and treated as a first run.
        islocked = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("islocked", false);
        if (Pref_Local.getmotiontriger(this)) {
            Intent intent = new Intent(Activity_Launch.this, Incorrect_Movement_Activity.class);
            startActivity(intent);
            finish();
        } else if (Pref_Local.getchargingtriger(this)) {

            Intent intent = new Intent(Activity_Launch.this, Incorrect_Charging_Activity.class);
            startActivity(intent);
            finish();
        } else if (islocked) {
            Intent intent = new Intent(Activity_Launch.this, Activity_Passwords.class);
            // Type 4 makes Activity_Passwords open Activity_Drawer once the PIN is accepted.
            intent.putExtra("type", 4);
            startActivity(intent);
            finish();
        } else {
            boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                    .getBoolean("isFirstRun", true);
            if (isFirstRun) {
                //show start activity
                startActivity(new Intent(Activity_Launch.this, Activity_Privacy_Policy.class));
                finish();
            } else {
                Intent intent = new Intent(Activity_Launch.this, Activity_Splash.class);
                startActivity(intent);
                finish();
            }
        }
    }
}
