/*
 * Runs the app inside Robolectric and prints what happens. It launches the splash screen as the
 * launcher would, prints its visible views, and advances the clock one second to show which screen
 * the splash opens next. It then drives the keyboard through ImeHarness to type a word into a text
 * field and prints the field's contents.
 */
package com.quavetia.frtyone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavetia.frtyone.frtyone_actvities.FrtyOneSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric (README: "Start"): the launcher opens the splash screen, then the
 * keyboard types -Dword=... into a text field. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // The launcher's MAIN and LAUNCHER action and category are set, so the splash sees the
        // same intent a home-screen tap sends.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), FrtyOneSplashActivity.class);
        // setup takes the activity through create, start and resume, so its views are laid out
        // before printing.
        Activity splash = Robolectric.buildActivity(FrtyOneSplashActivity.class, launch).setup().get();
        System.out.println("Screen " + splash.getLocalClassName() + " shows:");
        print(splash.getWindow().getDecorView(), "  ");
        ImeHarness.idle();
        // Moving the main looper's clock forward by one second runs the callbacks the splash
        // posted with a delay, including its start of the next screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric records started activities instead of running them; null means the splash
        // opened nothing yet.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("After one second it opens: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));

        ImeHarness keyboard = new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // Without -Dword the run types "hello".
        String word = System.getProperty("word", "hello");
        keyboard.type(word);
        System.out.println("Keyboard typed \"" + word + "\"; the field holds: \"" + keyboard.text() + "\"");
    }

    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids whose top byte is 0x7f, the app's own resource package, are named. For example,
        // 0x7f0a0012 >>> 24 is 0x7f, while a framework id starting 0x01 prints no name.
        String id = v.getId() > 0 && (v.getId() >>> 24) == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
        if (!id.isEmpty() || v instanceof TextView) {
            System.out.println(indent + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id)
                    + (v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // Children are indented only under a named view, so unnamed wrapper groups add no
                // depth.
                print(((ViewGroup) v).getChildAt(i), indent + (id.isEmpty() ? "" : "  "));
            }
        }
    }
}
