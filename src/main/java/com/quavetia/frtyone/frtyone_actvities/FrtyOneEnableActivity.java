/*
 * Gives two shortcuts for keyboard setup: one opens the system input method settings so the
 * keyboard can be enabled, and the other shows the system picker so it can be made current.
 * Leaving by system back or by the on-screen back icon returns RESULT_OK to the caller.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.quavetia.frtyone.R;

import androidx.appcompat.app.AppCompatActivity;

public class FrtyOneEnableActivity extends AppCompatActivity {
    public LinearLayout enableLayout;
    public LinearLayout selectLayout;

    @Override
    public final void onBackPressed() {
        // Back returns RESULT_OK and skips super.onBackPressed().
        setResult(RESULT_OK);
        finish();


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frty_one_enable);

        enableLayout = findViewById(R.id.ll_enable_keyboard);
        selectLayout = findViewById(R.id.ll_select_keyboard);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        enableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent("android.settings.INPUT_METHOD_SETTINGS"));
            }
        });
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InputMethodManager) getApplicationContext().getSystemService("input_method")).showInputMethodPicker();
            }
        });
    }
}
