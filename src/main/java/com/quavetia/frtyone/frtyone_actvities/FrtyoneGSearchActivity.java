/*
 * Offers a search box that opens a Google search for its text in whichever app handles the URL,
 * plus shortcuts for going back and opening FrtyOneSplashActivity.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.quavetia.frtyone.R;

import androidx.appcompat.app.AppCompatActivity;

import app.emoji.EmojiCatalog;

public class FrtyoneGSearchActivity extends AppCompatActivity {

    public EditText searchInput;
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_gsearch);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ll_custom_kbd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmojiCatalog.openActivityNewTask(getApplicationContext(), FrtyOneSplashActivity.class);
            }
        });
        searchInput = findViewById(R.id.editTextInput);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Uri.encode escapes the query, so "cat pics" becomes q=cat%20pics; an empty
                    // field still searches with an empty q.
                    Uri searchUri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(searchInput.getText()
                            .toString()));
                    Intent intent = new Intent(Intent.ACTION_VIEW, searchUri);
                    startActivity(intent);
                }catch (Exception e){}
            }
        });

        // A search is launched at once in onCreate only if the field holds text on inflation.
        try {
            // The early return works only because this block is the last step of onCreate; any
            // code added after it would be skipped when the field is empty.
            if (searchInput.getText().length() == 0) return;
            Uri searchUri = Uri.parse("https://www.google.com/search?q=" + Uri.encode(searchInput.getText()
                    .toString()));
            Intent intent = new Intent(Intent.ACTION_VIEW, searchUri);
            startActivity(intent);
        }catch (Exception e){}

    }
}
