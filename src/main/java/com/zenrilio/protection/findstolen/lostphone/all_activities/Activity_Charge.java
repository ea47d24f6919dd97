/*
 * Runs the screen that turns charging protection on or off and stores its secret command, with ad
 * banners and a guided tour layered on top. onCreate applies the saved language, starts the
 * primary banner, wires the switch, save and email controls, and on first run or from the info
 * button queues four tour steps. If the primary banner fails, loadAdView shows a backup banner at
 * once and again 30 seconds later through waitingTimer, and onDestroy tears down that banner and
 * any pending retry. setAnimatedContent fills each tour step's text by comparing the step against
 * the fancyView fields, so those fields must be assigned before the queue is shown.
 */
package com.zenrilio.protection.findstolen.lostphone.all_activities;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.zenrilio.protection.findstolen.lostphone.R;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Pref_Local;
import com.zenrilio.protection.findstolen.lostphone.all_pref_util.Utilities_Lost;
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

public class Activity_Charge extends AppCompatActivity implements View.OnClickListener{
    SharedPreferences settings;
    TextView counting_time;
    RelativeLayout protection_timer_layout;
    /**
     * Tour steps for the switch, the command field, the save button and the email button, in that
     * order; setAnimatedContent compares against these references to pick each step's text.
     */
    FancyShowCaseView fancyView, fancyView2, fancyView3, fancyView4;
    /**
     * Queue that shows the four tour steps one after another; it is set to null when the user
     * dismisses the tour.
     */
    FancyShowCaseQueue queue;
    ImageView info;
    private AdView bannerAdView;
    private RelativeLayout bannerAdContainer;
    /**
     * Shared by the primary banner's failure callback, which posts the delayed backup reload here,
     * and by onDestroy, which clears it.
     */
    private final Handler waitingTimer = new Handler();

    /**
     * Name of the preferences file that holds the chosen language under the key "lang".
     */
    final String PREFS_NAME = "enter";
    String languageToLoad;

    @Override
    public void onDestroy() {
        // The backup banner only exists once loadAdView has run, so there is nothing to release if
        // the primary banner never failed.
        if (bannerAdView != null) {
            bannerAdContainer.removeView(bannerAdView);
            bannerAdView.destroy();
            bannerAdView = null;
        }
        // A backup banner still waiting to load would land on this destroyed screen.
        waitingTimer.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds a backup banner sized for the device and loads it into bannerAdContainer; it is
     * called once right after the primary banner fails and again 30 seconds later.
     */
    private void loadAdView() {
        AdSize adSize;
        // The is_tablet resource picks the taller 90 height on tablets and the 50 height on
        // phones.
        if (getResources().getBoolean(R.bool.is_tablet)) {
            adSize = AdSize.BANNER_HEIGHT_90; // tablet
        } else {
            adSize = AdSize.BANNER_HEIGHT_50; // phone
        }
        // A reload replaces the backup banner that is shown.
        if (bannerAdView != null) {
            bannerAdContainer.removeView(bannerAdView);
            bannerAdView.destroy();
        }
        bannerAdView = new AdView(this,
                "YOUR_PLACEMENT_ID", adSize);

        bannerAdContainer.addView(bannerAdView);
        bannerAdView.loadAd();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The saved language is applied before setContentView so that the inflated layout and its
        // strings use that locale; with nothing saved it falls back to "en".
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        languageToLoad = settings.getString("lang", "en");
        Locale locale = new Locale(languageToLoad);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config,
                getBaseContext().getResources().getDisplayMetrics());
        setContentView(R.layout.activity_charge);

        bannerAdContainer = findViewById(R.id.bannerAdContainer);

        // When the "ads" flag in the "ads" preferences is true, no banner request is made at all,
        // so neither the primary nor the backup banner appears.
        SharedPreferences adsPrefs = getSharedPreferences("ads", 0);
        boolean isAdRemoved = adsPrefs.getBoolean("ads", false);

        if (!Boolean.valueOf(isAdRemoved)) {
            final com.google.android.gms.ads.AdView adViewMain1 = findViewById(R.id.adView1);
            adViewMain1.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Gone the adview and start the waiting handler
                    adViewMain1.setVisibility(View.GONE);
                    // Only one delayed reload is posted for each failure; it replaces the backup
                    // banner shown a few lines below with a fresh one.
                    waitingTimer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // start backup ad
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // loadAdView touches views, so it is run on the UI thread.
                                    loadAdView();
                                }
                            });
                        }
                    }, 30000);
                    // Show ad from backup network
                    loadAdView();
                }

                @Override
                public void onAdLoaded() {
                    // Hide the backup banner ad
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

        // setData runs before the switch listener is attached, so restoring a saved "on" state
        // does not start the countdown or write the preference again.
        setData();

        enableProtection.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on does not enable protection at once: a five second
                // countdown is shown and the preference is written only when it ends.
                if (isChecked) {
                    protection_timer_layout.setVisibility(View.VISIBLE);
                    // Counts down 5000 ms, ticking every 1000 ms.
                    new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millis) {
                            // Integer division truncates, so a tick with 3990 ms left shows "3s".
                            counting_time.setText((millis / 1000) + "s");
                        }

                        @Override
                        public void onFinish() {
                            protection_timer_layout.setVisibility(View.GONE);
                            // the switch may have been turned off during the countdown
                            if (enableProtection.isChecked()) {
                                Pref_Local.setchargeEnable(Activity_Charge.this, true);
                            }
                        }
                    }.start();
                } else {
                    // Turning the switch off hides any running countdown and clears the saved flag
                    // right away.
                    protection_timer_layout.setVisibility(View.GONE);
                    Pref_Local.setchargeEnable(Activity_Charge.this, false);
                    enableProtection.setChecked(false);
                }
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The command is lowercased and trimmed before it is checked, so "  Ring " is
                // stored as "ring", which has four characters and passes.
                String secret = edSecretCommandRing.getText().toString().toLowerCase().trim();
                if (isValidationSuccess(secret)) {
                    Pref_Local.setchargeSecretCommand(Activity_Charge.this, secret);
                    // The screen closes only when the command is valid; otherwise it stays open
                    // showing the field error.
                    finish();
                }

            }

        });
        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the stored command, not the text in the field, so edits that have not been
                // saved are not included in the email.
                String data = "Lock Code: " + Pref_Local.getchargeSecretCommand(Activity_Charge.this);
                Utilities_Lost.sendEmail(Activity_Charge.this, "Activity_Charge Protection",
                        data);
            }
        });

        // The "isFirstcharge" flag in the "PREFERENCE" file decides whether the tour starts by
        // itself; it defaults to true.
        boolean isFirstRun = getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                .getBoolean("isFirstcharge", true);
        if (isFirstRun) {
            fancyView = new FancyShowCaseView.Builder(this)
                    .focusOn(enableProtection)
                    .backgroundColor(Color.parseColor("#DF000000"))
                    .focusBorderSize(2)
                    .focusBorderColor(Color.RED)
                    .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(@NonNull View view) {
                            setAnimatedContent(view, fancyView);
                        }
                    })
                    .build();
            fancyView2 = new FancyShowCaseView.Builder(this)
                    .focusOn(edSecretCommandRing)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .roundRectRadius(20)
                    .backgroundColor(Color.parseColor("#DF000000"))
                    .focusBorderSize(2)
                    .focusBorderColor(Color.RED)
                    .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(@NonNull View view) {
                            setAnimatedContent(view, fancyView2);
                        }
                    })
                    .build();

            fancyView3 = new FancyShowCaseView.Builder(this)
                    .focusOn(btnSave)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .roundRectRadius(20)
                    .backgroundColor(Color.parseColor("#DF000000"))
                    .focusBorderSize(2)
                    .focusBorderColor(Color.RED)
                    .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(@NonNull View view) {
                            setAnimatedContent(view, fancyView3);
                        }
                    })
                    .build();
            fancyView4 = new FancyShowCaseView.Builder(this)
                    .focusOn(btnEmail)
                    .focusShape(FocusShape.ROUNDED_RECTANGLE)
                    .roundRectRadius(20)
                    .backgroundColor(Color.parseColor("#DF000000"))
                    .focusBorderSize(2)
                    .focusBorderColor(Color.RED)
                    .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                        @Override
                        public void onViewInflated(@NonNull View view) {
                            setAnimatedContent(view, fancyView4);
                        }
                    })
                    .build();
            // The flag is cleared before the tour is shown, so the tour does not start again by
            // itself even if the user leaves partway through.
            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit()
                    .putBoolean("isFirstcharge", false).apply();

            // The steps play in the order they are added: switch, command field, save button,
            // email button.
            queue = new FancyShowCaseQueue();
            queue.add(fancyView);
            queue.add(fancyView2);
            queue.add(fancyView3);
            queue.add(fancyView4);
            queue.show();
        }

        info = findViewById(R.id.info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The info button rebuilds all four steps and reassigns the fields, so the
                // reference checks in setAnimatedContent match these new steps rather than the
                // ones from the first run.
                fancyView = new FancyShowCaseView.Builder(Activity_Charge.this)
                        .focusOn(enableProtection)
                        .backgroundColor(Color.parseColor("#DF000000"))
                        .focusBorderSize(2)
                        .focusBorderColor(Color.RED)
                        .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                            @Override
                            public void onViewInflated(@NonNull View view) {
                                setAnimatedContent(view, fancyView);
                            }
                        })
                        .build();
                fancyView2 = new FancyShowCaseView.Builder(Activity_Charge.this)
                        .focusOn(edSecretCommandRing)
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .roundRectRadius(20)
                        .backgroundColor(Color.parseColor("#DF000000"))
                        .focusBorderSize(2)
                        .focusBorderColor(Color.RED)
                        .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                            @Override
                            public void onViewInflated(@NonNull View view) {
                                setAnimatedContent(view, fancyView2);
                            }
                        })
                        .build();

                fancyView3 = new FancyShowCaseView.Builder(Activity_Charge.this)
                        .focusOn(btnSave)
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .roundRectRadius(20)
                        .backgroundColor(Color.parseColor("#DF000000"))
                        .focusBorderSize(2)
                        .focusBorderColor(Color.RED)
                        .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                            @Override
                            public void onViewInflated(@NonNull View view) {
                                setAnimatedContent(view, fancyView3);
                            }
                        })
                        .build();

                fancyView4 = new FancyShowCaseView.Builder(Activity_Charge.this)
                        .focusOn(btnEmail)
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .roundRectRadius(20)
                        .backgroundColor(Color.parseColor("#DF000000"))
                        .focusBorderSize(2)
                        .focusBorderColor(Color.RED)
                        .customView(R.layout.layout_animated_view2, new OnViewInflateListener() {
                            @Override
                            public void onViewInflated(@NonNull View view) {
                                setAnimatedContent(view, fancyView4);
                            }
                        })
                        .build();
                // A fresh queue is built on every tap, so the tour can be replayed after it was
                // dismissed and queue set to null.
                queue = new FancyShowCaseQueue();
                queue.add(fancyView);
                queue.add(fancyView2);
                queue.add(fancyView3);
                queue.add(fancyView4);
                queue.show();
            }
        });
    }

    /**
     * Fills one tour step's custom view after a 200 ms delay, choosing its title and message by
     * comparing the given step with the four fancyView fields, then wires its buttons and slides
     * the text in.
     */
    private void setAnimatedContent(View view, final FancyShowCaseView fancyView) {
        final TextView tvMain = view.findViewById(R.id.tvMain);
        final TextView tvSub = view.findViewById(R.id.tvSub);
        final TextView btnNext = view.findViewById(R.id.btn_next);
        final TextView btnDismiss = view.findViewById(R.id.btn_dismiss);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Activity_Charge.this.runOnUiThread(new Runnable() {
                    public void run() {
                        // Reference equality identifies the step, so this relies on the fields
                        // holding the same objects that were queued.
                        if (fancyView == Activity_Charge.this.fancyView) {
                            tvMain.setText(R.string.charging_protection);
                            tvSub.setText(R.string.charging_msg);
                        } else if (fancyView == Activity_Charge.this.fancyView2) {
                            tvMain.setText(R.string.remember_code);
                            tvSub.setText(R.string.remember_code_msg);
                        } else if (fancyView == Activity_Charge.this.fancyView3) {
                            tvMain.setText(R.string.remember_save);
                            tvSub.setText(R.string.remember_save_msg);
                        } else if (fancyView == Activity_Charge.this.fancyView4) {
                            tvMain.setText(R.string.remember_email);
                            tvSub.setText(R.string.remember_email_msg);
                            btnNext.setText(R.string.finish);
                            btnDismiss.setVisibility(View.GONE);
                        }
                        btnNext.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "Next" hides only the current step, while "dismiss" below
                                // cancels the whole queue.
                                fancyView.hide();
                            }
                        });
                        btnDismiss.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                queue.cancel(true);
                                // Only the first step field and the queue are cleared here; the
                                // other step fields keep their references until the tour is
                                // rebuilt.
                                Activity_Charge.this.fancyView = null;
                                queue = null;
                            }
                        });

                        Animation mAnimation = AnimationUtils.loadAnimation(Activity_Charge.this,
                                R.anim.slide_in_left);
                        // setFillAfter keeps the text at the end position of the slide instead of
                        // jumping back when the animation ends.
                        mAnimation.setFillAfter(true);
                        tvMain.startAnimation(mAnimation);

                        final Animation mAnimation1 = AnimationUtils.loadAnimation(
                                Activity_Charge.this, R.anim.slide_in_left);
                        mAnimation1.setFillAfter(true);

                        // The message starts sliding 50 ms after the title, so the two lines enter
                        // one after the other.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Activity_Charge.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        tvSub.startAnimation(mAnimation1);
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
     * Loads the saved switch state and secret command into the controls.
     */
    private void setData() {
        enableProtection.setChecked(Pref_Local.getchargeEnable(this));
        edSecretCommandRing.setText(Pref_Local.getchargeSecretCommand(this));
    }

    SwitchCompat enableProtection;
    EditText edSecretCommandRing;
    RelativeLayout btnSave, btnEmail;

    @Override
    public void onClick(View v) {
        // Only the secret command label reacts: it shows an explanatory dialog with a single OK
        // button.
        if (v.getId() == R.id.txtSecretCommand) {
            Utilities_Lost.Alertdialog(this, getString(R.string.secret_command),
                    getString(R.string.msg_flashlight_phone), getString(R.string.ok));
        }
    }

    /**
     * Accepts commands from 4 to 20 characters inclusive; each failed check overwrites the field
     * error, so the last failing check decides the message shown.
     */
    private boolean isValidationSuccess(String secretCommand) {
        boolean result = true;
        if (secretCommand == null || (secretCommand.isEmpty())) {
            result = false;
            edSecretCommandRing.setError("Please write secret flash command ,this can not be empty");
        }
        // An empty string also fails this check, so for "" the shorter-than-four message replaces
        // the empty-command message set just above.
        if (secretCommand != null && (secretCommand.length() < 4)) {
            result = false;
            edSecretCommandRing.setError("Command should be greater or eqaul to four character");
        }
        // For example, a 25-character command passes the length-four check but fails here, and the
        // result is false.
        if (secretCommand != null && (secretCommand.length() > 20)) {
            result = false;
            edSecretCommandRing.setError("Command should be less or eqaul to twenty character");
        }
        return result;
    }
}
