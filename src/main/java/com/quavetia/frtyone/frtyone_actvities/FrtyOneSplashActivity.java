/*
 * Entry screen that seeds the shared "TOAUGFRTYONE" preferences on first launch, starts
 * FrtyOneDictService, and moves on to HomeActivity after one second. Its enable icon checks
 * whether this app's keyboard is enabled and current. It then sends the user to HomeActivity, the
 * input method picker or system settings. The one-time flags first_dict and first_time1 guard the
 * setup blocks, and each is committed before its service start, so each block runs at most once
 * while the preferences persist, even if the service fails to start.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_service.FrtyOneDictService;

import androidx.appcompat.app.AppCompatActivity;

import app.emoji.EmojiCatalog;

public class FrtyOneSplashActivity extends AppCompatActivity {
    public boolean keyboardEnabled = false;
    public SharedPreferences.Editor prefsEditor;

    public SharedPreferences prefs;
    public InputMethodManager inputMethodManager;
    public TextView privacyText;
    public ImageView enableKeyboardIcon;
    public Handler homeHandler;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This drops every pending post on this handler, so the delayed HomeActivity launch does
        // not fire after the screen is gone.
        homeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_splash);
        prefs = getSharedPreferences("TOAUGFRTYONE", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // On a first launch both flags are unset, so startService is called twice and the service
        // receives two start requests.
        if (!prefs.getBoolean("first_dict", false)) {
            prefsEditor.putBoolean("first_dict", true);
            prefsEditor.commit();
            try {
                startService(new Intent(getApplicationContext(), FrtyOneDictService.class));
            } catch (Exception e) {
            }
        }
        if (!prefs.getBoolean("first_time1", false)) {
            prefsEditor.putBoolean("first_time1", true);
            // These are default settings written once; the key strings, "viberation" included,
            // must match wherever they are read.
            this.prefsEditor.putBoolean("auto_capital", false);
            this.prefsEditor.putBoolean("word_suggestion", true);
            this.prefsEditor.putBoolean("preview", true);
            this.prefsEditor.putBoolean("sound", false);
            this.prefsEditor.putBoolean("viberation", true);
            this.prefsEditor.putBoolean("animation", false);
            prefsEditor.commit();
            try {
                startService(new Intent(getApplicationContext(), FrtyOneDictService.class));
            } catch (Exception e2) {
            }
        }
        enableKeyboardIcon = findViewById(R.id.iv_enable_kbd);
        ImageView neonIcon = findViewById(R.id.iv_neon);
        ImageView keyboardIcon = findViewById(R.id.iv_keyboard);
        privacyText = findViewById(R.id.tv_pp);
        privacyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent("android.intent.action.VIEW");
                browserIntent.setData(Uri.parse("http://www.privacy-policy.example/"));
                startActivity(browserIntent);
            }
        });
        // underline the privacy policy link
        privacyText.setPaintFlags(privacyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        enableKeyboardIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is reset on each tap and then set if any enabled input method belongs
                // to this package, so a keyboard disabled since the last tap is noticed.
                keyboardEnabled = false;
                String packageName = getPackageName();
                for (InputMethodInfo input : ((InputMethodManager) getSystemService("input_method")).getEnabledInputMethodList()) {
                    if (input.getPackageName().equals(packageName)) {
                        keyboardEnabled = true;
                    }
                }
                if (keyboardEnabled) {
                    // Enabled and current opens HomeActivity, enabled but not current shows the
                    // picker, and not enabled opens the system input method settings.
                    if (EmojiCatalog.isDefaultKeyboard(getApplicationContext())) {
                        EmojiCatalog.openActivityNewTask(getApplicationContext(), HomeActivity.class);
                    } else {
                        inputMethodManager = (InputMethodManager) getApplicationContext().getSystemService("input_method");
                        inputMethodManager.showInputMethodPicker();
                    }
                } else {
                    startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
                }
            }
        });
        // HomeActivity opens after 1000 ms regardless of clicks, unless the screen is destroyed
        // first, for example after back.
        homeHandler = new Handler();
        homeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EmojiCatalog.openActivityNewTask(getApplicationContext(), HomeActivity.class);
            }
        }, 1000);
    }
}
