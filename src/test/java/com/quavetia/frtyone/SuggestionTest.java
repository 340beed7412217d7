/*
 * Tests FrtyOneIME's word tracker, the static dictTracker holding the word being typed, and its
 * suggestion strip of TextViews, using ImeHarness to type into a field and a DictDatabaseHelper
 * seeded with five words. "hel" starts hello and help and sits inside bachelor and shelter; "she"
 * starts shelter and sits inside washer. Each test types, then checks the strip's words in order,
 * the field text and the tracker, and taps or long-presses strip entries or the add-word button.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import database.DictDatabaseHelper;

/** The word tracker and the dictionary suggestion strip of FrtyOneIME. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionTest {

    private static DictDatabaseHelper db() {
        return new DictDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static ImeHarness ime(int inputType) {
        // Each helper is closed by try-with-resources after use.
        try (DictDatabaseHelper d = db()) {
            for (String w : new String[]{"bachelor", "hello", "help", "shelter", "washer"}) {
                d.insertWord(w);
            }
        }
        return new ImeHarness(inputType, EditorInfo.IME_ACTION_NONE);
    }

    private static ViewGroup strip(ImeHarness h) {
        return h.root.findViewById(R.id.ll_horizontal_view);
    }

    /**
     * Reads the strip's children in display order; the tests rely on that order.
     */
    private static List<String> words(ImeHarness h) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < strip(h).getChildCount(); i++) {
            out.add(((TextView) strip(h).getChildAt(i)).getText().toString());
        }
        return out;
    }

    private static View word(ImeHarness h, String w) {
        return strip(h).getChildAt(words(h).indexOf(w));
    }

    private static String tracker() {
        return FrtyOneIME.dictTracker.getText().toString();
    }

    @Test
    public void typedWordShowsPrefixThenContainingWordsAndATapReplacesIt() {
        ImeHarness h = ime(InputType.TYPE_CLASS_TEXT);
        h.type("go hel");
        // Prefix matches come first, then containing words; shelter also contains "hel" but the
        // strip is expected to hold exactly these three.
        assertEquals(List.of("hello", "help", "bachelor"), words(h));
        word(h, "help").performClick();
        // Tapping replaces only the tracked "hel", keeping "go ", and clears the tracker.
        assertEquals("go help", h.text());
        assertEquals("", tracker());
    }

    @Test
    public void lastPrefixMatchIsNotRepeatedAndAContainingWordReplacesToo() {
        ImeHarness h = ime(InputType.TYPE_CLASS_TEXT);
        h.type("she");
        // shelter both starts with and contains "she" yet is expected once.
        assertEquals(List.of("shelter", "washer"), words(h));
        word(h, "washer").performClick();
        // A containing word replaces the whole typed "she".
        assertEquals("washer", h.text());
        assertEquals("", tracker());
    }

    @Test
    public void unknownWordShowsAddRowAndAddingMakesItSuggestible() {
        ImeHarness h = ime(InputType.TYPE_CLASS_TEXT);
        h.type("zork");
        assertEquals(View.VISIBLE, h.root.findViewById(R.id.rel_add_dic_word).getVisibility());
        assertEquals(View.GONE, h.root.findViewById(R.id.hv_key_suggestion).getVisibility());
        // The first tap adds the tracked word and clears the tracker, so the second tap finds
        // nothing typed.
        h.click(R.id.iv_add_word_dict);
        assertEquals("Add zork", ShadowToast.getTextOfLatestToast());
        assertEquals("", tracker());
        h.click(R.id.iv_add_word_dict);
        assertEquals("Please type something...", ShadowToast.getTextOfLatestToast());
        h.type("zor");
        // "zor" now suggests zork, showing the add stored it in the dictionary.
        assertEquals(List.of("zork"), words(h));
    }

    @Test
    public void longPressDeletesWordFromDictionaryAndField() {
        ImeHarness h = ime(InputType.TYPE_CLASS_TEXT);
        h.type("go hel");
        word(h, "hello").performLongClick();
        assertEquals("Delete hello", ShadowToast.getTextOfLatestToast());
        // The long-pressed word is deleted and also removed from the field: "go hel" becomes "go
        // ".
        assertEquals("go ", h.text());
        assertEquals("", tracker());
        h.type("hel");
        // hello is gone from the suggestions after its deletion.
        assertEquals(List.of("help", "bachelor", "shelter"), words(h));
        try (DictDatabaseHelper d = db()) {
            // help is removed from the dictionary behind the strip, so the strip still shows it
            // but the IME's own delete fails.
            d.deleteWord("help");
        }
        word(h, "help").performLongClick();
        assertEquals("not delete", ShadowToast.getTextOfLatestToast());
        // A failed delete leaves the field as it was.
        assertEquals("go hel", h.text());
    }

    @Test
    public void passwordFieldsTrackNothingAndNumberFieldsOnlyDigits() {
        ImeHarness h = ime(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        h.type("hel");
        assertEquals("", tracker());
        // Password fields track nothing, with or without the no-suggestions flag.
        h = new ImeHarness(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, EditorInfo.IME_ACTION_NONE);
        h.type("hel");
        assertEquals("", tracker());
        h = new ImeHarness(InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_NONE);
        h.type("5a");
        // Number fields keep the digit, drop the letter and toast about it.
        assertEquals("5", tracker());
        assertEquals("Type Numbers", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void suggestionOffLeavesStripAsItWasAndDoneEndsWord() {
        // Stored before the IME is built so it starts with suggestions off.
        ImeHarness.prefs().edit().putBoolean("word_suggestion", false).commit();
        ImeHarness h = ime(InputType.TYPE_CLASS_TEXT);
        h.type("hel");
        // The tracker still records the word while suggestions are off; only the strip stays
        // empty.
        assertEquals("hel", tracker());
        assertEquals(0, strip(h).getChildCount());
        assertEquals(View.GONE, h.root.findViewById(R.id.ll_suggestion_updown).getVisibility());
        // Done ends the current word and clears the tracker.
        h.key(Keyboard.KEYCODE_DONE);
        assertEquals("", tracker());
    }
}
