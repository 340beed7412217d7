/*
 * Shows dictionary languages with on/off flags and writes the flags back to a SQLite table.
 * onCreate empties three static lists in EmojiCatalog and refills them in lockstep from every row
 * of frtyone_language (id, name, enabled flag). It then hands the names and flags to a
 * LanguageAdapter. The save button writes each id and flag through
 * DictDatabaseHelper.saveLanguage, forces one language on when none is, and closes the screen.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.quavetia.frtyone.R;

import androidx.appcompat.app.AppCompatActivity;


import app.emoji.EmojiCatalog;
import adapters.LanguageAdapter;
import database.DictDatabaseHelper;

public class LanguageActivity extends AppCompatActivity {
 
    /**
     * Static so the save listener can reach it; it is assigned at the end of onCreate, which runs
     * before any click can happen.
     */
    public static LanguageAdapter languageAdapter;
    public Button saveButton;
    public DictDatabaseHelper databaseHelper;
    
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_language);
        final Context applicationContext = this.getApplicationContext();
        this.databaseHelper = new DictDatabaseHelper(applicationContext);
        // Clearing first keeps a second visit from appending the same rows again.
        EmojiCatalog.languageNames.clear();
        EmojiCatalog.languageIds.clear();
        EmojiCatalog.languageEnabled.clear();
        final SQLiteOpenHelper sqLiteOpenHelper = databaseHelper;
        Cursor cursor = null;
        try {
            cursor = sqLiteOpenHelper.getReadableDatabase().rawQuery("select * from frtyone_language", null);
        }
        catch (SQLiteDatabaseLockedException ex) {}
        this.saveButton = this.findViewById(R.id.ll_save);
        while (cursor != null && cursor.moveToNext()) {
            cursor.getString(0);
            EmojiCatalog.languageIds.add(cursor.getInt(0));
            EmojiCatalog.languageNames.add(cursor.getString(1));
            EmojiCatalog.languageEnabled.add(cursor.getInt(2));
        }
        if (cursor != null) cursor.close();

        ((ImageView) this.findViewById(R.id.iv_back)).setOnClickListener(it -> onBackPressed());
        saveButton.setOnClickListener(it -> {
            // languageNames.size() bounds all three lists because they were filled in lockstep.
            for (int index = 0; index < EmojiCatalog.languageNames.size(); ++index) {
                databaseHelper.saveLanguage(EmojiCatalog.languageIds.get(index).intValue(), EmojiCatalog.languageEnabled.get(index).intValue());
            }
            // Example: flags 0, 1, 0 set enabledFound to 1 and nothing changes; flags 0, 0, 0
            // leave it at 0 and trigger the fallback below.
            int enabledFound = 0;
            for (int index = 0; index < EmojiCatalog.languageNames.size(); ++index) {
                if (EmojiCatalog.languageEnabled.get(index) == 1) {
                    enabledFound = 1;
                }
            }
            // At least one language must stay enabled
            if (enabledFound == 0) {
                // The table row with id 1 and the first list entry are both set to enabled, then
                // the adapter is told to redraw.
                databaseHelper.saveLanguage(1, 1);
                EmojiCatalog.languageEnabled.set(0, 1);
                LanguageActivity.languageAdapter.notifyDataSetChanged();
            }
            Toast.makeText(getApplicationContext(), "Save Language Successfully", Toast.LENGTH_SHORT).show();
            onBackPressed();
        });

        LanguageActivity.languageAdapter = new LanguageAdapter(this.getApplicationContext(), EmojiCatalog.languageNames, EmojiCatalog.languageEnabled);
        ((ListView) this.findViewById(R.id.lv_languages)).setAdapter(LanguageActivity.languageAdapter);
    }
}
