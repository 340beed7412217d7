/*
 * Shows the thumbnail of the selected keyboard theme. When the apply area is tapped, it saves that
 * theme into the shared preferences, confirms with a toast and opens HomeActivity. Both the
 * thumbnail and the stored value come from static fields on EmojiCatalog, so those fields must be
 * set before this screen starts.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.material.imageview.ShapeableImageView;
import com.quavetia.frtyone.R;

import androidx.appcompat.app.AppCompatActivity;

import app.emoji.EmojiCatalog;

public class ApplyThemeActivity extends AppCompatActivity {
    public SharedPreferences.Editor prefsEditor;
    public ImageView backButton;
    public ShapeableImageView thumbnail;
    public LinearLayout applyLayout;


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_apply_theme);
        // The "TOAUGFRTYONE" file is shared with FrtyOneSplashActivity.
        SharedPreferences prefs = getSharedPreferences("TOAUGFRTYONE", MODE_PRIVATE);
        // The editor is kept in a field because the apply click handler reuses it after onCreate
        // returns.
        prefsEditor = prefs.edit();
        backButton = findViewById(R.id.iv_back);
        thumbnail = findViewById(R.id.iv_kbd_thumb);
        applyLayout = findViewById(R.id.ll_apply_theme);
        // Resource id 0 clears the current drawable before the catalog thumbnail is set.
        thumbnail.setImageResource(0);
        thumbnail.setImageResource(EmojiCatalog.themeThumbnail);
        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores EmojiCatalog.selectedThemeBg under "theme_bg". Readers must use these exact
                // keys, including the spelling "defalt_theme".
                prefsEditor.putInt("theme_bg", EmojiCatalog.selectedThemeBg);
                prefsEditor.putBoolean("defalt_theme", true);
                // commit() writes synchronously, so the values are stored before HomeActivity
                // starts; its boolean result is not checked, and this screen is not finished here.
                prefsEditor.commit();
                Toast.makeText(getApplicationContext(), "Theme Successfully Applied...", Toast.LENGTH_SHORT).show();
                EmojiCatalog.openActivityNewTask(getApplicationContext(), HomeActivity.class);

            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
