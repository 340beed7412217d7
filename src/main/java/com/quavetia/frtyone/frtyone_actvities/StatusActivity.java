/*
 * Lets the user add text entries to the frtyone_category table and lists every stored entry,
 * newest first. The add button inserts the typed text and then reloads the list. loadCategories is
 * static and reads dbHelper, instance and categoryList, so onCreate must set all three before the
 * first load. Each load clears and refills EmojiCatalog's shared id and name lists and builds a
 * new adapter over them.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.quavetia.frtyone.R;

import base.BaseActivity;

import database.DictDatabaseHelper;
import app.emoji.EmojiCatalog;
import adapters.CategoryAdapter;

public class StatusActivity extends BaseActivity {
    public ImageView backButton;
    public EditText statusInput;
    public static ListView categoryList;
    public Button addButton;
    public static CategoryAdapter categoryAdapter;
    public static DictDatabaseHelper dbHelper;

    /**
     * Each onCreate overwrites this and the other static fields, so they refer to the most
     * recently created screen. loadCategories passes this as the adapter's context.
     */
    public static StatusActivity instance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_status);
        EmojiCatalog.categoryNames.clear();
        EmojiCatalog.categoryIds.clear();

        backButton = findViewById(R.id.iv_back);
        dbHelper = new DictDatabaseHelper(getApplicationContext());
        instance = this;
        categoryList = findViewById(R.id.lv_status);
        loadCategories();
        statusInput = findViewById(R.id.ed_status);
        addButton = findViewById(R.id.iv_add_status);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String statusText = statusInput.getText().toString();
                // An empty box inserts nothing and only shows a prompt. Any non-empty text, even
                // spaces alone, is stored as a new row.
                if (!statusText.isEmpty()) {
                    try {
                        SQLiteDatabase db = dbHelper.getWritableDatabase();
                        ContentValues values = new ContentValues();
                        values.put("frtyone_cat_name", statusText);
                        // Only the name column is given a value here.
                        db.insert("frtyone_category", null, values);
                        db.close();
                    } catch (Exception e) {
                    }
                    Toast.makeText(getApplicationContext(), "Text Add Successfull", Toast.LENGTH_SHORT).show();
                    statusInput.setText("");
                    loadCategories();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Enter Text into Edit box.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void loadCategories() {
        Cursor cursorData = null;
        try {
            // If the database is locked, the cursor stays null. The lists below are still cleared,
            // so the list shows empty rather than stale entries.
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            cursorData = db.rawQuery("select * from frtyone_category order by frtyone_cat_id desc", null);
        } catch (SQLiteDatabaseLockedException sqle) {
        }
        EmojiCatalog.categoryNames.clear();
        EmojiCatalog.categoryIds.clear();
        if (cursorData != null) {
            // Columns are read by position from select *: index 0 as the id and index 1 as the
            // name. The table's column order must keep that layout.
            while (cursorData.moveToNext()) {
                String catId = cursorData.getString(0);
                EmojiCatalog.categoryIds.add(cursorData.getInt(0));
                EmojiCatalog.categoryNames.add(cursorData.getString(1));
            }
            cursorData.close();
        }
        // A new adapter is built on every load, over the same two shared lists.
        categoryAdapter = new CategoryAdapter(instance, EmojiCatalog.categoryIds, EmojiCatalog.categoryNames);
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
