/*
 * Builds a new activity holding one focused EditText and starts FrtyOneIME on it in the order the
 * system uses: startInput with the field's own input connection, then onCreateInputView, then
 * onStartInputView. FrtyOneIME's panel flags, its input connection and the emoji language list are
 * static. The constructor clears them first, so state left by one test cannot reach the next. key
 * and click each end by running the main looper, so work they post finishes before a test asserts.
 * prefs returns the preference file that tests fill before building a harness.
 */
package com.quavetia.frtyone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.emoji.EmojiCatalog;

/** Runs FrtyOneIME on a real EditText the way the system does, with the static state reset. */
public final class ImeHarness {
    public final EditText field;
    public final FrtyOneIME ime;
    public final View root;
    public final EditorInfo info = new EditorInfo();

    public ImeHarness(int inputType, int imeOptions) {
        FrtyOneIME.inputConnection = null;
        // Every panel flag is reset to hidden, so the input view starts with no panel open.
        FrtyOneIME.keyboardPanelShown = FrtyOneIME.digitKeysShown = FrtyOneIME.statusPanelShown = false;
        FrtyOneIME.fontPanelShown = FrtyOneIME.languageListShown = FrtyOneIME.artPanelShown = false;
        FrtyOneIME.emojiPanelShown = false;
        EmojiCatalog.languageNames.clear();
        ActivityController<Activity> ac = Robolectric.buildActivity(Activity.class).setup();
        field = new EditText(ac.get());
        field.setInputType(inputType);
        field.setImeOptions(imeOptions);
        ac.get().setContentView(field);
        field.requestFocus();
        ac.windowFocusChanged(true);
        ime = Robolectric.setupService(FrtyOneIME.class);
        // The connection comes from field itself, so text the IME commits lands in field, and
        // text() reads it back.
        ime.onCreateInputMethodInterface().startInput(field.onCreateInputConnection(info), info);
        root = ime.onCreateInputView();
        ime.onStartInputView(info, false);
        // Runs the work posted during startup, so the layout and stored settings are in place when
        // the constructor returns.
        idle();
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TOAUGFRTYONE", Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A key as KeyboardView delivers it: press, key, release. */
    public void key(int code) {
        ime.onPress(code);
        // onKey gets a one-element array holding the same code, as KeyboardView passes for a key
        // with a single code.
        ime.onKey(code, new int[]{code});
        ime.onRelease(code);
        idle();
    }

    public void type(String text) {
        // Each char is sent as its own key code, so a character outside the BMP would arrive as
        // two separate surrogate codes.
        for (char c : text.toCharArray()) {
            key(c);
        }
    }

    public String text() {
        return field.getText().toString();
    }

    public void click(int id) {
        root.findViewById(id).performClick();
        idle();
    }
}
