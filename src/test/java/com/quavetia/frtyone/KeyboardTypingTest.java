package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;

import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTypingTest {

    @Test
    public void typesAndDeletes() {
        ImeHarness h = new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        h.type("hi");
        h.key(Keyboard.KEYCODE_DELETE);
        assertEquals("h", h.text());
    }
}
