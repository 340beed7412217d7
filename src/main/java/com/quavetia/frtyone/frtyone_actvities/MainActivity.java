/*
 * Shows the theme thumbnails in a grid and, on a tap, records the chosen theme in EmojiCatalog's
 * static fields before opening ApplyThemeActivity. The intent carries no extras, so the choice
 * reaches the next screen only through those shared fields. They must be set before startActivity
 * runs.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavetia.frtyone.R;

import app.emoji.EmojiCatalog;

/**
 * The theme list. A tap stores the theme's background and thumbnail in EmojiCatalog and opens
 * ApplyThemeActivity, which saves the background.
 */
public class MainActivity extends AppCompatActivity {
    /** Background resource ids; each theme's art is also its thumbnail. */
    public static final Integer[] THEMES = {R.mipmap.theme_neon_02, R.mipmap.theme_neon_03};

    /**
     * The back arrow calls this as well, so the system back key and the arrow both end the screen
     * the same way.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_main);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        GridView themeGrid = findViewById(R.id.gv_themes);
        // getView is overridden because ArrayAdapter's own row binds its item as text, while these
        // rows show each Integer as an image resource. A recycled row is reused and only its image
        // is reset.
        themeGrid.setAdapter(new ArrayAdapter<Integer>(this, R.layout.frtyone_raw_theme, THEMES) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.frtyone_raw_theme, parent, false);
                }
                ((ImageView) convertView.findViewById(R.id.iv_theme_thumb)).setImageResource(THEMES[position]);
                return convertView;
            }
        });
        themeGrid.setOnItemClickListener((parent, view, position, id) -> {
            // Position indexes THEMES directly because the grid's adapter is built on that same
            // array, so tapped cell and stored id always match.
            EmojiCatalog.selectedThemeBg = THEMES[position];
            EmojiCatalog.themeThumbnail = THEMES[position];
            startActivity(new Intent(this, ApplyThemeActivity.class));
        });
    }
}
