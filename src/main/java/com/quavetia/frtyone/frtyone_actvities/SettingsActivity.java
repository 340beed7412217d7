/*
 * Shows the keyboard settings screen and fills it from the shared preference file that
 * FrtyOneKeyboardview also reads. onCreate sets the layout and opens the preferences. A short
 * delayed task then looks up each row, icon and seek bar, sets every switch icon, the colour
 * swatch and each bar from its stored value, and attaches a listener built with this activity. The
 * view fields stay null until that task runs.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.quavetia.frtyone.R;

import base.BaseActivity;

import app.ui.listeners.SoundSwitchListener;
import app.ui.listeners.PreviewSwitchListener;
import app.ui.listeners.DarkBgSwitchListener;
import app.ui.listeners.AutoCapitalToggle;
import app.ui.listeners.WordSuggestionToggle;
import app.ui.listeners.KeyHeightSeekListener;
import app.ui.listeners.KeyWidthSeekListener;
import app.ui.listeners.KeySizeSeekListener;
import app.ui.listeners.BackPressClickListener;
import app.ui.listeners.NoOpClickListener;
import app.ui.listeners.ColorPickClickListener;
import app.ui.listeners.VibrationToggleListener;

public class SettingsActivity extends BaseActivity {
    public RelativeLayout fontStyleLayout, keyColorLayout, keyIconLayout, keyVibrationLayout,
            keySoundLayout, keyPreviewLayout, darkBgLayout,
            autoCapitalLayout, wordSuggestionLayout;
    public ImageView vibrationIcon, soundIcon, previewIcon, keyColorIcon, darkBgIcon, autoCapitalIcon, wordSuggestionIcon;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SeekBar keyHeightBar, keyWidthBar, fontSizeBar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_settings);
        // The file name must match the one FrtyOneKeyboardview opens, or changes made here would
        // not reach the drawn keys.
        prefs = getSharedPreferences("TOAUGFRTYONE", Context.MODE_PRIVATE);
        // A single editor is created once and kept in a public field for the activity's life,
        // instead of one being opened per change.
        prefsEditor = prefs.edit();

        // All view lookups and listener wiring run 10 ms after onCreate returns, on the Handler of
        // the thread that created it. Until then every view field here is null, so code that reads
        // them earlier would fail.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ImageView) findViewById(R.id.iv_back)).setOnClickListener(new BackPressClickListener(SettingsActivity.this));

                keyColorLayout = findViewById(R.id.rl_key_color);
                keyIconLayout = findViewById(R.id.rl_key_icon);
                keyVibrationLayout = findViewById(R.id.rl_key_viberation);
                keySoundLayout = findViewById(R.id.rl_key_sound);
                keyPreviewLayout = findViewById(R.id.rl_key_preview);
                darkBgLayout = findViewById(R.id.rl_dark_bg);
                fontStyleLayout = findViewById(R.id.rl_key_font_style);
                autoCapitalLayout = findViewById(R.id.rl_key_auto_capital);
                wordSuggestionLayout = findViewById(R.id.rl_word_suggestion);

                vibrationIcon = findViewById(R.id.iv_t_key_viberation);
                soundIcon = findViewById(R.id.iv_t_key_sound);
                previewIcon = findViewById(R.id.iv_t_key_preview);
                darkBgIcon = findViewById(R.id.iv_t_dark_bg);
                autoCapitalIcon = findViewById(R.id.iv_t_auto_capital);
                wordSuggestionIcon = findViewById(R.id.iv_word_suggestion);
                keyColorIcon = findViewById(R.id.iv_key_color);

                // The font style and key icon rows get a listener that does nothing, so taps on
                // them change nothing.
                fontStyleLayout.setOnClickListener(new NoOpClickListener());
                // A stored 0 means no colour has been picked, so the swatch shows white, the same
                // fallback the keyboard view uses for labels. Any other int is drawn as the colour
                // itself.
                if (prefs.getInt("text_color", 0) == 0) {
                    keyColorIcon.setBackgroundColor(Color.WHITE);
                } else {
                    keyColorIcon.setBackgroundColor(prefs.getInt("text_color", 0));
                }

                keyColorLayout.setOnClickListener(new ColorPickClickListener(SettingsActivity.this));
                keyIconLayout.setOnClickListener(new NoOpClickListener());

                // Each switch row follows one pattern: the icon shows the stored boolean, then a
                // listener handles toggling. Defaults differ by key: vibration, preview, dark
                // background and word suggestion start on, while sound and auto capital start off,
                // so a missing key reads as those values.
                if (prefs.getBoolean("viberation", true)) {
                    vibrationIcon.setImageResource(R.mipmap.iv_t_on);
                } else {
                    vibrationIcon.setImageResource(R.mipmap.iv_t_off);
                }
                keyVibrationLayout.setOnClickListener(new VibrationToggleListener(SettingsActivity.this));

                if (prefs.getBoolean("sound", false)) {
                    soundIcon.setImageResource(R.mipmap.iv_t_on);
                } else {
                    soundIcon.setImageResource(R.mipmap.iv_t_off);
                }
                keySoundLayout.setOnClickListener(new SoundSwitchListener(SettingsActivity.this));

                if (prefs.getBoolean("preview", true)) {
                    previewIcon.setImageResource(R.mipmap.iv_t_on);
                } else {
                    previewIcon.setImageResource(R.mipmap.iv_t_off);
                }
                keyPreviewLayout.setOnClickListener(new PreviewSwitchListener(SettingsActivity.this));

                if (prefs.getBoolean("dark_bg", true)) {
                    darkBgIcon.setImageResource(R.mipmap.iv_t_on);
                } else {
                    darkBgIcon.setImageResource(R.mipmap.iv_t_off);
                }
                darkBgLayout.setOnClickListener(new DarkBgSwitchListener(SettingsActivity.this));

                if (prefs.getBoolean("auto_capital", false)) {
                    autoCapitalIcon.setImageResource(R.mipmap.iv_t_on);
                } else {
                    autoCapitalIcon.setImageResource(R.mipmap.iv_t_off);
                }
                autoCapitalLayout.setOnClickListener(new AutoCapitalToggle(SettingsActivity.this));

                if (prefs.getBoolean("word_suggestion", true)) {
                    wordSuggestionIcon.setImageResource(R.mipmap.iv_t_on);
                } else {
                    wordSuggestionIcon.setImageResource(R.mipmap.iv_t_off);
                }
                wordSuggestionLayout.setOnClickListener(new WordSuggestionToggle(SettingsActivity.this));

                // The keyboard view uses key_height and key_width as pixel insets on each key
                // background, so the bar progress is the inset itself. A missing key gives 0,
                // which means no inset.
                keyHeightBar = findViewById(R.id.sb_key_height);
                keyHeightBar.setProgress(prefs.getInt("key_height", 0));
                keyHeightBar.setOnSeekBarChangeListener(new KeyHeightSeekListener(SettingsActivity.this));

                keyWidthBar = findViewById(R.id.sb_key_width);
                keyWidthBar.setProgress(prefs.getInt("key_width", 0));
                keyWidthBar.setOnSeekBarChangeListener(new KeyWidthSeekListener(SettingsActivity.this));

                fontSizeBar = findViewById(R.id.sb_key_font_size);
                // key_size holds the label text size, and the bar shows it minus 50. The default
                // 60 sets progress 10, and a stored 50 sets 0.
                fontSizeBar.setProgress(prefs.getInt("key_size", 60) - 50);
                fontSizeBar.setOnSeekBarChangeListener(new KeySizeSeekListener(SettingsActivity.this));
            }
        }, 10);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Hides the soft keyboard for whichever view has focus. If nothing has focus, getCurrentFocus
     * returns null and the resulting exception is caught, so the call returns without hiding
     * anything.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
