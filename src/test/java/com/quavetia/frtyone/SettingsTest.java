/*
 * Drives SettingsActivity under Robolectric and checks that each control both writes a shared
 * preference, read back through ImeHarness.prefs(), and updates its own view. Every test builds a
 * fresh screen with open(). icon() reports which resource an ImageView's drawable was created
 * from, so a toggle's state can be checked as R.mipmap.iv_t_on or iv_t_off.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingsActivity open() {
        SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        PhotoTest.idle(10);
        return a;
    }

    private static int icon(SettingsActivity a, int id) {
        // Gives the resource id the icon's drawable was inflated from, not a colour or bitmap, so
        // equal ids mean the same mipmap is shown.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Each toggle row flips its preference and icon from the screen's default, and back. */
    @Test
    public void togglesFlipFromDefaultAndBack() {
        SettingsActivity a = open();
        // Each row is {clickable row id, icon id, preference key, default}. The default is both
        // the state expected on first open and the fallback passed to getBoolean, so an unset key
        // still reads as the screen's default.
        Object[][] rows = {
                {R.id.rl_key_viberation, R.id.iv_t_key_viberation, "viberation", true},
                {R.id.rl_key_sound, R.id.iv_t_key_sound, "sound", false},
                {R.id.rl_key_preview, R.id.iv_t_key_preview, "preview", true},
                {R.id.rl_dark_bg, R.id.iv_t_dark_bg, "dark_bg", true},
                {R.id.rl_key_auto_capital, R.id.iv_t_auto_capital, "auto_capital", false},
                {R.id.rl_word_suggestion, R.id.iv_word_suggestion, "word_suggestion", true}};
        for (Object[] r : rows) {
            boolean def = (Boolean) r[3];
            // The state is checked before each click: def, then !def, then def again. The last
            // click flips the row once more after its final check, which is harmless because no
            // two rows share a key.
            for (boolean now : new boolean[]{def, !def, def}) {
                assertEquals(r[2].toString(), now ? R.mipmap.iv_t_on : R.mipmap.iv_t_off, icon(a, (Integer) r[1]));
                assertEquals(r[2].toString(), now, ImeHarness.prefs().getBoolean((String) r[2], def));
                a.findViewById((Integer) r[0]).performClick();
            }
        }
    }

    /** A colour touched in the key colour picker is saved as text_color and painted on the swatch. */
    @Test
    public void pickedColourReachesTextColourAndSwatch() {
        SettingsActivity a = open();
        // Opens the key colour picker from rl_key_color and confirms with the positive button; the
        // colour it returns is what both the preference and the swatch must then hold.
        int c = PhotoTest.pick(a, R.id.rl_key_color, Dialog.BUTTON_POSITIVE);
        assertEquals(c, ImeHarness.prefs().getInt("text_color", 0));
        assertEquals(c, ((ColorDrawable) a.findViewById(R.id.iv_key_color).getBackground()).getColor());
    }

    /** The font size bar shows key_size - 50 and stores bar + 50 as it moves. */
    @Test
    public void fontSizeBarStoresBarPlus50() {
        // Stored before open() so the screen reads it while being created; the bar should show 70
        // - 50 = 20.
        ImeHarness.prefs().edit().putInt("key_size", 70).commit();
        SettingsActivity a = open();
        SeekBar bar = a.findViewById(R.id.sb_key_font_size);
        assertEquals(20, bar.getProgress());
        // Setting progress in code should save at once: 5 + 50 = 55.
        bar.setProgress(5);
        assertEquals(55, ImeHarness.prefs().getInt("key_size", 0));
    }

    /** Back finishes the screen. */
    @Test
    public void backFinishes() {
        SettingsActivity a = open();
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }
}
