/*
 * Settings screen for motion protection. It has a switch that arms the motion service after a
 * five-second countdown, a secret command field with save and email buttons, a one-time guided
 * tour, and banner ads. onCreate restores the saved switch and command through Pref_Local before
 * it attaches listeners. Ads use a primary banner; if that fails, a backup banner is loaded at
 * once and again after 30 seconds on waitingTimer, which onDestroy clears. The four tour views are
 * fields because setAnimatedContent recognises each step by comparing references, and the info
 * button rebuilds them and the queue on every tap.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Utilities_Lost;
import com.zenrilio.protection.findstolen.lostphone.services_receivers.Active_Movment_Service;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import java.util.Locale;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;
import me.toptas.fancyshowcase.listener.OnViewInflateListener;

public class Activity_Motions extends AppCompatActivity implements View.OnClickListener {
    ImageView info;
    SwitchCompat enableProtection;
    EditText edSecretCommandRing;
    RelativeLayout btnSave, btnEmail;
    /**
     * Shared by the tour builders and the dismiss button in setAnimatedContent; dismiss sets it to
     * null, so each new tour assigns a fresh queue.
     */
    FancyShowCaseQueue queue;
    /**
     * Tour steps one to four in display order. setAnimatedContent uses reference equality against
     * these fields to pick each step's text, so a step must be stored here before its view
     * inflates.
     */
    FancyShowCaseView fancyView, fancyView2, fancyView3, fancyView4;
    TextView counting_time;
    RelativeLayout protection_timer_layout;
    SharedPreferences settings;
    final String PREFS_NAME = "enter";

    /**
     * Tears down the backup banner before the activity goes away. The primary banner from the
     * layout is not handled here.
     */
    @Override
    public void onDestroy() {
        if (bannerAdView != null) {
            bannerAdContainer.removeView(bannerAdView);
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // A backup banner still waiting to load would land on this destroyed screen.
        waitingTimer.removeCallbacksAndMessages(null);

        super.onDestroy();

    }

    private AdView bannerAdView;
    private RelativeLayout bannerAdContainer;
    /**
     * Created on the main thread, so its delayed reload runs on the UI thread.
     */
    private final Handler waitingTimer = new Handler();


    /**
     * Builds and loads a fresh backup banner in bannerAdContainer, sized by the is_tablet
     * resource: 90 dp high on tablets, 50 dp otherwise.
     */
    private void loadAdView() {
        final boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        AdSize adSize = isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;
        // A reload replaces the backup banner that is shown.
        if (bannerAdView != null) {
            bannerAdContainer.removeView(bannerAdView);
            bannerAdView.destroy();
        }
        bannerAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", adSize);
        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();

    }

    String languageToLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        languageToLoad = settings.getString("lang", "en"); // your language
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_motion);

        bannerAdContainer = findViewById(R.id.bannerAdContainer);


        // A true "ads" flag in the "ads" preference file skips every ad request on this screen,
        // and no listener is attached.
        Boolean isBillingDone = getSharedPreferences("ads", MODE_PRIVATE).getBoolean("ads", false);
        if (!isBillingDone) {
            final com.google.android.gms.ads.AdView adViewMain1 = findViewById(R.id.adView1);
            // The primary banner drives the backup. A failure hides it and starts the backup; a
            // later success hides the backup container instead.
            adViewMain1.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    adViewMain1.setVisibility(View.GONE);
                    // Schedules a second backup load 30 seconds after the failure. loadAdView then
                    // destroys the banner from the immediate call below and replaces it with a new
                    // one.
                    waitingTimer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadAdView();
                                }
                            });
                        }
                    }, 30000);
                    loadAdView();
                }

                @Override
                public void onAdLoaded() {
                    bannerAdContainer.setVisibility(View.GONE);
                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            adViewMain1.loadAd(adRequest);

        }

        counting_time = findViewById(R.id.counting_time);
        protection_timer_layout = findViewById(R.id.protection_timer_layout);
        enableProtection = findViewById(R.id.enablehide);
        edSecretCommandRing = findViewById(R.id.edSecretCommandRing);
        btnSave = findViewById(R.id.btnSave);
        btnEmail = findViewById(R.id.btnEmail);

        // Restores state before the switch listener exists. setChecked here therefore does not
        // start a countdown or a service.
        setData();

        enableProtection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // Arming is delayed. The timer runs 5000 ms with a tick every 1000 ms, and only
                // onFinish stores the preference and touches the service.
                if (isCheck) {
                    protection_timer_layout.setVisibility(View.VISIBLE);
                    new CountDownTimer(5000, 1000) { // adjust the milli seconds here

                        public void onTick(long millisUntilFinished) {

                            // Integer division drops the fraction: 3000 ms left prints "3s", and
                            // 2999 ms prints "2s".
                            counting_time.setText("" + millisUntilFinished / 1000 + "s");
                        }

                        public void onFinish() {

                            protection_timer_layout.setVisibility(View.GONE);
                            // The switch may have been turned off during the countdown.
                            if (!enableProtection.isChecked()) {
                                Pref_Local.setmotionEnable(Activity_Motions.this, false);

                                stopService(new Intent(Activity_Motions.this, Active_Movment_Service.class));
                            } else {
                                Pref_Local.setmotionEnable(Activity_Motions.this, true);

                                // From API 26 the service must be started with
                                // startForegroundService. Earlier versions use a plain
                                // startService.
                                if (Build.VERSION.SDK_INT >= 26) {
                                    startForegroundService(new Intent(Activity_Motions.this, Active_Movment_Service.class));
                                } else {
                                    startService(new Intent(Activity_Motions.this, Active_Movment_Service.class));
                                }
                            }
                            Toast.makeText(Activity_Motions.this, "Activated", Toast.LENGTH_SHORT).show();


                        }
                    }.start();
                } else {
                    // Turning the switch off clears the preference immediately. The switch is
                    // already unchecked, so setChecked(false) does not call this listener again.
                    Pref_Local.setmotionEnable(Activity_Motions.this, false);
                    enableProtection.setChecked(false);

                }

            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is lowercased and trimmed before validation and storage. For
                // example, "  OPEN " becomes "open", which is 4 characters and passes.
                String command = edSecretCommandRing.getText().toString().toLowerCase().trim();
                // On success the screen closes. On failure it stays open with an error on the
                // field.
                if (isValidationSuccess(command)) {
                    Pref_Local.setmotionSecretCommand(Activity_Motions.this, command);
                    finish();
                }
            }
        });
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The email body uses the command already saved through Pref_Local, not any
                // unsaved text in the field.
                String secret = "Lock Code: " + Pref_Local.getmotionSecretCommand(Activity_Motions.this);
                String sub = "Activity_Motions Detector";
                Utilities_Lost.sendEmail(Activity_Motions.this, sub, secret);
            }
        });
        // The tour runs automatically only while "isFirstmotion" is still true.
        if (getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("isFirstmotion", true)) {
            fancyView = new FancyShowCaseView.Builder(this).focusOn(enableProtection).backgroundColor(Color.parseColor("#DF000000"))
                    .focusBorderSize(2)
                    .focusBorderColor(Color.RED)
                    .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(View view) {
                            setAnimatedContent(view, fancyView);
                        }
                    }).build();
            fancyView2 = new FancyShowCaseView.Builder(this).focusOn(edSecretCommandRing).focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(20).backgroundColor(Color.parseColor("#DF000000"))
                    .focusBorderSize(2)
                    .focusBorderColor(Color.RED)
                    .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(View view) {
                            setAnimatedContent(view, fancyView2);
                        }
                    }).build();
            fancyView3 = new FancyShowCaseView.Builder(this).focusOn(btnSave).focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(20).backgroundColor(Color.parseColor("#DF000000"))
                    .focusBorderSize(2)
                    .focusBorderColor(Color.RED)
                    .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(View view) {
                            setAnimatedContent(view, fancyView3);
                        }
                    }).build();
            fancyView4 = new FancyShowCaseView.Builder(this).focusOn(btnEmail).focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(20).backgroundColor(Color.parseColor("#DF000000"))
                    .focusBorderSize(2)
                    .focusBorderColor(Color.RED)
                    .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(View view) {
                            setAnimatedContent(view, fancyView4);
                        }
                    }).build();
            // The flag is cleared before the queue is shown, so the tour is not repeated even if
            // the user dismisses it or leaves halfway.
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstmotion", false).apply();
            queue = new FancyShowCaseQueue();
            // The queue shows the steps one after another in the order added: the switch, the
            // command field, save, then email.
            queue.add(fancyView).add(fancyView2).add(fancyView3).add(fancyView4).show();
        }
        info = findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The views are rebuilt on every tap because the dismiss button sets fancyView and
                // queue to null and a cancelled queue is not reused.
                fancyView = new FancyShowCaseView.Builder(Activity_Motions.this).focusOn(enableProtection).backgroundColor(Color.parseColor("#DF000000"))
                        .focusBorderSize(2)
                        .focusBorderColor(Color.RED)
                        .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                            @Override
                            public void onViewInflated(View view) {
                                setAnimatedContent(view, fancyView);
                            }
                        }).build();
                fancyView2 = new FancyShowCaseView.Builder(Activity_Motions.this).focusOn(edSecretCommandRing).focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(20).backgroundColor(Color.parseColor("#DF000000"))
                        .focusBorderSize(2)
                        .focusBorderColor(Color.RED)
                        .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                            @Override
                            public void onViewInflated(View view) {
                                setAnimatedContent(view, fancyView2);
                            }
                        }).build();
                fancyView3 = new FancyShowCaseView.Builder(Activity_Motions.this).focusOn(btnSave).focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(20).backgroundColor(Color.parseColor("#DF000000"))
                        .focusBorderSize(2)
                        .focusBorderColor(Color.RED)
                        .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                            @Override
                            public void onViewInflated(View view) {
                                setAnimatedContent(view, fancyView3);
                            }
                        }).build();
                fancyView4 = new FancyShowCaseView.Builder(Activity_Motions.this).focusOn(btnEmail).focusShape(FocusShape.ROUNDED_RECTANGLE).roundRectRadius(20).backgroundColor(Color.parseColor("#DF000000"))
                        .focusBorderSize(2)
                        .focusBorderColor(Color.RED)
                        .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                            @Override
                            public void onViewInflated(View view) {
                                setAnimatedContent(view, fancyView4);
                            }
                        }).build();
                queue = new FancyShowCaseQueue();
                queue.add(fancyView).add(fancyView2).add(fancyView3).add(fancyView4).show();
            }
        });


    }

    /**
     * Fills in and animates one tour step's custom view after a 200 ms delay. The step is chosen
     * by matching fancyShowCaseView against the four fields.
     */
    private void setAnimatedContent(final View view, final FancyShowCaseView fancyShowCaseView) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        TextView tvMain = view.findViewById(R.id.tvMain);
                        TextView tvSub = view.findViewById(R.id.tvSub);
                        TextView btnNext = view.findViewById(R.id.btn_next);
                        TextView btnDismiss = view.findViewById(R.id.btn_dismiss);
                        if (fancyShowCaseView == fancyView) {
                            tvMain.setText(R.string.motion_protection);
                            tvSub.setText(R.string.motion_msg);
                        } else if (fancyShowCaseView == fancyView2) {
                            tvMain.setText(R.string.remember_code);
                            tvSub.setText(R.string.remember_code_msg);
                        } else if (fancyShowCaseView == fancyView3) {
                            tvMain.setText(R.string.remember_save);
                            tvSub.setText(R.string.remember_save_msg);
                        } else if (fancyShowCaseView == fancyView4) {
                            // The last step turns "next" into "finish" and hides dismiss, because
                            // no later step remains to skip.
                            tvMain.setText(R.string.remember_email);
                            tvSub.setText(R.string.remember_email_msg);
                            btnNext.setText(R.string.finish);
                            btnDismiss.setVisibility(View.GONE);
                        }
                        // Hiding the current view lets the queue move on to the next step.
                        btnNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                fancyShowCaseView.hide();
                            }
                        });
                        // Dismiss cancels the whole remaining queue rather than just this step.
                        btnDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                queue.cancel(true);
                                fancyView = null;
                                queue = null;
                            }
                        });
                        // setFillAfter keeps each text at its slid-in position after the animation
                        // ends. The subtitle starts 50 ms after the title.
                        Animation animation = AnimationUtils.loadAnimation(Activity_Motions.this, R.anim.slide_in_left);
                        animation.setFillAfter(true);
                        tvMain.startAnimation(animation);
                        final Animation animation1 = AnimationUtils.loadAnimation(Activity_Motions.this, R.anim.slide_in_left);
                        animation1.setFillAfter(true);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvSub.startAnimation(animation1);
                                    }
                                });
                            }
                        }, 50);
                    }
                });
            }
        }, 200);
    }

    /**
     * Reads the saved enable flag and command from Pref_Local into the switch and the text field.
     */
    private void setData() {
        enableProtection.setChecked(Pref_Local.getmotionEnable(this));
        edSecretCommandRing.setText(Pref_Local.getmotionSecretCommand(this));

    }



    @Override
    public void onClick(View v) {

        // Only txtSecretCommand is handled; a tap on any other view id does nothing.
        if (v.getId() == R.id.txtSecretCommand) {
            Utilities_Lost.Alertdialog(this, getString(R.string.secret_command), getString(R.string.msg_flashlight_phone), getString(R.string.ok));

        }
    }

    /**
     * Checks run in sequence and each failure overwrites the field's previous error. An empty
     * string fails both the empty check and the length check, so the message shown is the
     * four-character one. Valid commands have 4 to 20 characters after trimming.
     */
    private boolean isValidationSuccess(String cmd) {
        boolean isSuccess = true;
        if (cmd == null || cmd.isEmpty()) {
            edSecretCommandRing.setError("Please write secret flash command ,this can not be empty");
            isSuccess = false;
        }
        if (cmd != null && cmd.length() < 4) {
            edSecretCommandRing.setError("Command should be greater or eqaul to four character");
            isSuccess = false;
        }
        if (cmd != null && cmd.length() > 20) {
            edSecretCommandRing.setError("Command should be less or eqaul to twenty character");
            isSuccess = false;
        }
        return isSuccess;
    }


}
