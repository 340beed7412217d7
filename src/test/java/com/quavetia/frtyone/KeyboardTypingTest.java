/*
 * Types keys through ImeHarness on a real EditText and checks its contents, the editor action sent
 * by Done, the space bar's repeat while held, and vibration and sound feedback. Each test builds
 * its own harness with the input type and IME action it needs, since Done's behaviour depends on
 * the field's EditorInfo. Timed behaviour is checked by advancing Robolectric's main looper by set
 * amounts instead of waiting. touch sends one raw motion event to a view in the input view.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Typing, delete, done, the bar under the keys and key feedback on a real EditText. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;

    @Test
    public void typesAndDeletes() {
        ImeHarness h = new ImeHarness(TEXT, EditorInfo.IME_ACTION_NONE);
        h.type("hi1!");
        h.key(Keyboard.KEYCODE_DELETE);
        h.key(Keyboard.KEYCODE_DELETE);
        // Two deletes remove the ! and the 1 of hi1!, one char each.
        assertEquals("hi", h.text());
        h.key(Keyboard.KEYCODE_DELETE);
        assertEquals("h", h.text());
    }

    /** An emoji goes whole; a selection goes in one press; other scripts lose one char. */
    @Test
    public void deleteRemovesEmojiSelectionOrOneChar() {
        ImeHarness h = new ImeHarness(TEXT, EditorInfo.IME_ACTION_NONE);
        h.type("ab");
        // The emoji goes in through the IME's static commit helper; it is two chars, and a single
        // delete removes both.
        FrtyOneIME.commitAndClear("\uD83D\uDE00");
        h.key(Keyboard.KEYCODE_DELETE);
        assertEquals("ab", h.text());
        h.type("cde");
        // Selects bcd in abcde, which one delete removes whole.
        h.field.setSelection(1, 4);
        h.key(Keyboard.KEYCODE_DELETE);
        assertEquals("ae", h.text());
        h.field.setSelection(2);
        // Two chars of another script are typed at the end, and one delete leaves the first of
        // them.
        h.key(0x967);
        h.key(0x968);
        h.key(Keyboard.KEYCODE_DELETE);
        assertEquals("ae\u0967", h.text());
    }

    @Test
    public void doneSendsEditorActionOnSearchAndEnterElsewhere() {
        ImeHarness h = new ImeHarness(TEXT, EditorInfo.IME_ACTION_SEARCH);
        // An array holds the received action id, so the lambda can write it.
        int[] action = {-1};
        h.field.setOnEditorActionListener((v, id, e) -> { action[0] = id; return true; });
        h.key(Keyboard.KEYCODE_DONE);
        assertEquals(EditorInfo.IME_ACTION_SEARCH, action[0]);

        // With no IME action and a multi-line field, Done inserts a newline instead.
        ImeHarness m = new ImeHarness(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
        m.type("a");
        m.key(Keyboard.KEYCODE_DONE);
        assertEquals("a\n", m.text());
    }

    @Test
    public void spaceBarRepeatsWhileHeld() {
        ImeHarness h = new ImeHarness(TEXT, EditorInfo.IME_ACTION_NONE);
        touch(h, R.id.iv_space, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // A hold of 250 ms gives three spaces in all; the 500 ms after release checks that the
        // repeat has stopped.
        touch(h, R.id.iv_space, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("   ", h.text());
        touch(h, R.id.iv_space, MotionEvent.ACTION_DOWN);
        // A down cancelled at once adds one space and no repeats, making four.
        touch(h, R.id.iv_space, MotionEvent.ACTION_CANCEL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("    ", h.text());
    }

    /** Vibration follows `viberation` (default on), the key sound `sound` (default off). */
    @Test
    public void keyFeedbackFollowsPreferences() {
        // Each MediaPlayer data source gets a 50 ms duration and no preparation delay, so
        // Robolectric's MediaPlayer can play the key sound.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(50, 0));
        Vibrator vib = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        ImeHarness.prefs().edit().putBoolean("viberation", false).putBoolean("sound", true).commit();
        ImeHarness h = new ImeHarness(TEXT, EditorInfo.IME_ACTION_NONE);
        h.type("a");
        assertFalse(shadowOf(vib).isVibrating());
        assertTrue(h.ime.mediaPlayer.isPlaying());

        // Clearing the preferences restores the defaults, vibration on and sound off, for the
        // second harness.
        ImeHarness.prefs().edit().clear().commit();
        h = new ImeHarness(TEXT, EditorInfo.IME_ACTION_NONE);
        h.type("a");
        assertTrue(shadowOf(vib).isVibrating());
        assertFalse(h.ime.mediaPlayer.isPlaying());
    }

    private static void touch(ImeHarness h, int id, int action) {
        long t = SystemClock.uptimeMillis();
        // The point (1,1) lies inside the view, and the given action is sent alone.
        h.root.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1, 1, 0));
    }
}
