/*
 * Checks that choosing a font style in the keyboard's fonts panel is stored, marked with a check
 * icon, applied to typed letters and used when drawing key labels. The helpers drive the panel
 * through ImeHarness. choose opens the panel with the toolbar button, clicks a row through the
 * list's adapter and closes the panel again. Before each test the style is reset to 0, so no test
 * inherits the style the previous one chose. The last test compares each row's preview text with
 * the capitals that its style produces.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.inputmethodservice.Keyboard;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import fontpicker.FontAdapter;
import font.FontUtils;

/** The keyboard's font styles: the fonts panel, typing and drawing in a style. */
@RunWith(RobolectricTestRunner.class)
public class FontStyleTest {

    @Before
    public void plain() {
        // Style 0 is the one the second test expects to type plain letters, so every test starts
        // from it.
        FontUtils.applyFontStyle(0);
    }

    private static ListView list(ImeHarness h) {
        return h.root.findViewById(R.id.lv_selected_fonts);
    }

    private static View row(ImeHarness h, int n) {
        // Builds a fresh row from the adapter instead of reading a laid-out child, so this works
        // even though the list is never measured; a null convertView makes getView inflate a new
        // row on each call.
        return list(h).getAdapter().getView(n, null, list(h));
    }

    private static boolean checked(ImeHarness h, int n) {
        ImageView check = row(h, n).findViewById(R.id.iv_font_selected);
        // Robolectric's shadow records the resource a drawable was loaded from, so a row counts as
        // checked exactly when its icon came from iv_r_select.
        return shadowOf(check.getDrawable()).getCreatedFromResId() == R.mipmap.iv_r_select;
    }

    private static void choose(ImeHarness h, int n) {
        h.click(R.id.iv_km_fonts);
        // Passing n as both position and id fires the list's item click listener as a tap on row n
        // would; the following toolbar click closes the panel.
        list(h).performItemClick(row(h, n), n, n);
        h.click(R.id.iv_km_fonts);
    }

    private static ImeHarness ime() {
        return new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    @Test
    public void chosenStyleIsCheckedTypedAndDrawn() {
        ImeHarness h = ime();
        h.click(R.id.iv_km_fonts);
        assertEquals(View.VISIBLE, h.root.findViewById(R.id.ll_selected_fonts).getVisibility());
        // 61 rows, the same count the last test loops over.
        assertEquals(61, list(h).getAdapter().getCount());
        assertTrue(checked(h, 0));
        h.click(R.id.iv_km_fonts);
        choose(h, 6);
        // The chosen row index is what gets stored, so style 6 is saved as 6.
        assertEquals(6, ImeHarness.prefs().getInt("key_font_style", 0));
        assertTrue(checked(h, 6));
        assertFalse(checked(h, 0));
        h.type("aA");
        String label = ((TextView) row(h, 6).findViewById(R.id.tv_key_size)).getText().toString();
        // With style 6 a lowercase a becomes the two-char pair shown, and A becomes the first code
        // point of row 6's preview label; offsetByCodePoints takes one whole code point even when
        // it spans two chars.
        assertEquals("\uD835\uDD52" + label.substring(0, label.offsetByCodePoints(0, 1)), h.text());
        List<String> drawn = new ArrayList<>();
        // This Canvas records each string passed to drawText instead of drawing it, so the test
        // sees exactly which label drawKeyLabel draws for the a key.
        Canvas canvas = new Canvas() {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        for (Keyboard.Key key : FrtyOneIME.keyboardView.getKeyboard().getKeys()) {
            if (key.codes[0] == 'a') {
                FrtyOneIME.keyboardView.drawKeyLabel(canvas, key);
            }
        }
        assertEquals(List.of("\uD835\uDD52"), drawn);
    }

    @Test
    public void savedStyleAppliesOnStartAndStyleZeroTypesPlainLetters() {
        // The stored style 1 is read when the IME starts, so the first a is typed styled; after
        // row 0 is chosen the next two letters stay plain, giving the styled char followed by aA.
        ImeHarness.prefs().edit().putInt("key_font_style", 1).commit();
        ImeHarness h = ime();
        h.type("a");
        choose(h, 0);
        assertTrue(checked(h, 0));
        h.type("aA");
        assertEquals("\uD835\uDD1EaA", h.text());
    }

    @Test
    public void everyRowPreviewsTheCapitalsItsStyleTypes() {
        ArrayList<Integer> styles = new ArrayList<>();
        for (int n = 0; n < 61; n++) {
            styles.add(n);
        }
        FontAdapter adapter = new FontAdapter(RuntimeEnvironment.getApplication(), styles);
        for (int n = 0; n < 61; n++) {
            View row = adapter.getView(n, null, null);
            // Spaces are removed from both the preview and the typed capitals, so only the letters
            // are compared.
            String shown = ((TextView) row.findViewById(R.id.tv_key_size)).getText().toString().replace(" ", "");
            // A preview that breaks off halfway through a surrogate pair ends in a lone high
            // surrogate; dropping it lets startsWith compare whole characters.
            if (Character.isHighSurrogate(shown.charAt(shown.length() - 1))) {
                shown = shown.substring(0, shown.length() - 1);
            }
            FontUtils.applyFontStyle(n);
            StringBuilder typed = new StringBuilder();
            for (char c = 'A'; c <= 'Z'; c++) {
                // upperCaseFonts is read after applyFontStyle(n) has run on each pass, and all 26
                // capitals are joined in order.
                typed.append(FontUtils.styleUpperCase(c, FontUtils.upperCaseFonts).replace(" ", ""));
            }
            // The preview may show fewer letters than A to Z, so it only has to be a prefix of the
            // typed capitals.
            assertTrue("style " + n + ": " + shown + " / " + typed, typed.toString().startsWith(shown));
        }
    }
}
