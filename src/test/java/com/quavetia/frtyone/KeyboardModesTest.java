/*
 * Exercises mode-switching keys with real touches on FrtyOneIME.keyboardView and tells which
 * layout is loaded by reading the first key's code. The ime helper can store a layout id in
 * preferences first, then puts the input view in an activity window so touches land on sized keys.
 * tap looks up a key by its code and sends a down and an up at its centre, running the looper
 * afterwards. labelPaint draws the whole key view on a Robolectric canvas and returns the Paint
 * used for a given label.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.quavetia.frtyone.frtyone_service.FrtyOneIME;
import com.quavetia.frtyone.frtyone_service.FrtyOneKeyboardview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

/** Mode keys tapped on the real key view, the 123 button and the key labels' paint. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardModesTest {

    /** Starts the IME on a text field with the keys shown in a window, so touches reach them. */
    private static ImeHarness ime(int layout) {
        // 0 leaves selected_lang_id as stored; any other value is a layout resource id, saved
        // before the harness starts the IME.
        if (layout != 0) ImeHarness.prefs().edit().putInt("selected_lang_id", layout).commit();
        ImeHarness h = new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // Setting the input view as an activity's content lays it out, which gives the keys the
        // positions and sizes the touch coordinates rely on.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(h.root);
        ImeHarness.idle();
        return h;
    }

    private static void tap(int code) {
        FrtyOneKeyboardview kv = FrtyOneIME.keyboardView;
        for (Keyboard.Key k : kv.getKeyboard().getKeys()) {
            if (k.codes[0] == code) {
                long t = SystemClock.uptimeMillis();
                // The touch point is the key's centre, which stays inside the key's bounds
                // whatever its size.
                int x = k.x + k.width / 2, y = k.y + k.height / 2;
                kv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                // The up comes 20 ms after the down, a plain tap and not a long press.
                kv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
                ImeHarness.idle();
                return;
            }
        }
        // Reached only when no key on the current layout has this code.
        throw new AssertionError("no key " + code);
    }

    private static int firstCode() {
        return FrtyOneIME.keyboardView.getKeyboard().getKeys().get(0).codes[0];
    }

    /** 5001 lasts one capital; 5011 locks capitals until 5002 restores the selected layout. */
    @Test
    public void shiftKeysGiveCapitals() {
        ImeHarness h = ime(0);
        tap(5001);
        // Shift swaps in the capital layout, whose first key is Q.
        assertEquals('Q', firstCode());
        tap('H');
        // One capital typed after 5001, and the lowercase layout is back.
        assertEquals('q', firstCode());
        tap(5001);
        tap(5011);
        tap('A');
        tap('B');
        // After 5011 the capitals stay through two letters; 5002 then restores lowercase, and the
        // field holds all three capitals typed.
        assertEquals('Q', firstCode());
        tap(5002);
        assertEquals('q', firstCode());
        assertEquals("HAB", h.text());
    }

    /** Shift (-1) flips the shifted state that KeyboardView reads on a long press. */
    @Test
    public void shiftFlipsShiftedState() {
        ImeHarness h = ime(0);
        h.key(Keyboard.KEYCODE_SHIFT);
        assertTrue(FrtyOneIME.keyboardView.isShifted());
        h.key(Keyboard.KEYCODE_SHIFT);
        assertFalse(FrtyOneIME.keyboardView.isShifted());
    }

    @Test
    public void languageSecondPageAndBack() {
        // russian1 is stored first, so 6029 moves to its second page and 6030 back to the first,
        // each checked by the first key's code; neither page key commits text.
        ImeHarness h = ime(R.xml.russian1);
        tap(6029);
        assertEquals(0x419, firstCode());
        tap(6030);
        assertEquals(0x439, firstCode());
        assertEquals("", h.text());
    }

    @Test
    public void emojiKeyOpensPanelAndCommitsNothing() {
        ImeHarness h = ime(0);
        tap(7001);
        assertEquals(View.VISIBLE, h.root.findViewById(R.id.rel_emoji).getVisibility());
        assertEquals("", h.text());
    }

    /** The 123 button toggles qwerty_123, or urdu_123 when Urdu is selected. */
    @Test
    public void digitButtonPicksDigitLayout() {
        ImeHarness h = ime(0);
        h.click(R.id.iv_digit);
        assertEquals('1', firstCode());
        h.click(R.id.iv_digit);
        assertEquals('q', firstCode());
        // A second harness with the Urdu layout stored gives the Urdu digit layout on the same
        // button.
        ime(R.xml.urdu1).click(R.id.iv_digit);
        assertEquals(0x6F1, firstCode());
    }

    /** Labels take text_color (0 = white) and key_size; comma and period stay white. */
    @Test
    public void keyLabelsUseStoredColourAndSize() {
        assertEquals(Color.WHITE, labelPaint("q").getColor());
        // labelPaint starts a new harness, which reads these values, so the second draw picks up
        // red at size 40.
        ImeHarness.prefs().edit().putInt("text_color", Color.RED).putInt("key_size", 40).commit();
        Paint q = labelPaint("q");
        assertEquals(Color.RED, q.getColor());
        assertEquals(40f, q.getTextSize(), 0f);
        assertEquals(Color.WHITE, labelPaint(",").getColor());
    }

    private static Paint labelPaint(String label) {
        ime(0);
        FrtyOneKeyboardview kv = FrtyOneIME.keyboardView;
        // A bitmap the size of the view backs the canvas; ShadowCanvas records each drawn text
        // together with its Paint.
        Canvas c = new Canvas(Bitmap.createBitmap(kv.getWidth(), kv.getHeight(), Bitmap.Config.ARGB_8888));
        kv.draw(c);
        ShadowCanvas sc = shadowOf(c);
        for (int i = 0; i < sc.getTextHistoryCount(); i++) {
            // Returns the Paint of the first draw of that exact label.
            if (sc.getDrawnTextEvent(i).text.equals(label)) return sc.getDrawnTextEvent(i).paint;
        }
        throw new AssertionError("no label " + label);
    }
}
