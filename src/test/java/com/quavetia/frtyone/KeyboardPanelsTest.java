/*
 * Drives the IME's toolbar panels with ImeHarness clicks and checks preferences, icons, committed
 * text and which screens start. ListView rows exist as children only after a measure and layout
 * pass, so layout fixes the root at 1080 by 1600 before rows are read. sql writes straight into
 * the app's database, so a test can add or remove the rows a panel loads before opening it. res
 * reads which resource an ImageView's drawable was created from, which is how the tests tell on
 * from off and selected from unselected.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;

import com.quavetia.frtyone.frtyone_actvities.FrtyOneSplashActivity;
import com.quavetia.frtyone.frtyone_actvities.FrtyoneGSearchActivity;
import com.quavetia.frtyone.frtyone_actvities.LanguageActivity;
import com.quavetia.frtyone.frtyone_actvities.MainActivity;
import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;
import com.quavetia.frtyone.frtyone_actvities.StatusActivity;
import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import database.DictDatabaseHelper;

/** The more-settings, language and saved-texts panels and the toolbar buttons that open screens. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardPanelsTest {

    private static ImeHarness ime() {
        return new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
    }

    private static void layout(View root) {
        // Exact specs give the tree a definite size, so the lists lay out their visible rows.
        root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(1600, MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1600);
        ImeHarness.idle();
    }

    private static int res(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private static void sql(String statement) {
        // try-with-resources closes the helper once the statement has run.
        try (DictDatabaseHelper db = new DictDatabaseHelper(RuntimeEnvironment.getApplication())) {
            db.getWritableDatabase().execSQL(statement);
        }
    }

    @Test
    public void settingsRowsFlipPreferenceAndIcon() {
        ImeHarness h = ime();
        h.click(R.id.iv_more_setting);
        h.click(R.id.rel_km_viberation);
        // The fallback passed to getBoolean is the opposite of the expected value, so the check
        // also fails if the key was never written; one click turns vibration off.
        assertEquals(false, ImeHarness.prefs().getBoolean("viberation", true));
        assertEquals(R.mipmap.iv_t_off, res(h.root.findViewById(R.id.iv_t_key_viberation)));
        h.click(R.id.rel_km_sound);
        // Likewise one click turns the key sound on, with the icon following the stored value.
        assertEquals(true, ImeHarness.prefs().getBoolean("sound", false));
        assertEquals(R.mipmap.iv_t_on, res(h.root.findViewById(R.id.iv_t_key_sound)));
    }

    /** A new input view shows the stored state when the more-settings panel opens. */
    @Test
    public void choosingLanguageLoadsItsLayout() {
        // Hindi is enabled before the IME starts, so the language list has two rows with Hindi as
        // row 1.
        sql("update frtyone_language set frtyone_lang_selected=1 where frtyone_lang_name='Hindi'");
        ImeHarness h = ime();
        h.click(R.id.iv_more_setting);
        h.click(R.id.iv_show_more_setting);
        layout(h.root);
        ListView list = h.root.findViewById(R.id.lv_selected_language);
        assertEquals(2, list.getCount());
        // Choosing row 1 stores the name and the hindi1 layout id, then loads that layout.
        list.performItemClick(list.getChildAt(1), 1, 1);
        ImeHarness.idle();
        assertEquals("Hindi", ImeHarness.prefs().getString("selected_language", ""));
        assertEquals(R.xml.hindi1, ImeHarness.prefs().getInt("selected_lang_id", 0));
        // The expected code is read from hindi1 itself, so the check holds whatever that layout's
        // first key is.
        int hindiKey = new Keyboard(h.ime, R.xml.hindi1).getKeys().get(0).codes[0];
        assertEquals(hindiKey, FrtyOneIME.keyboardView.getKeyboard().getKeys().get(0).codes[0]);
        assertEquals(View.VISIBLE, h.root.findViewById(R.id.ll_custom_kbd).getVisibility());
        h.click(R.id.iv_more_setting);
        h.click(R.id.iv_show_more_setting);
        // The panel is reopened and laid out again before the icons are read, so they show the
        // choice just stored.
        layout(h.root);
        assertEquals(R.mipmap.iv_r_unselect, res(list.getChildAt(0).findViewById(R.id.iv_language_select)));
        assertEquals(R.mipmap.iv_r_select, res(list.getChildAt(1).findViewById(R.id.iv_language_select)));
    }

    @Test
    public void tappingSavedTextCommitsNewestFirst() {
        // Rows inserted in this order; the panel lists the newest first, so child 0 holds second.
        sql("insert into frtyone_category (frtyone_cat_name) values ('first'), ('second')");
        ImeHarness h = ime();
        h.type("ab");
        h.click(R.id.iv_status);
        layout(h.root);
        ListView list = h.root.findViewById(R.id.lv_default_msg);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).performClick();
        // The saved text is appended after the typed ab.
        assertEquals("absecond", h.text());
        // Committing a saved text also empties dictTracker.
        assertEquals("", FrtyOneIME.dictTracker.getText().toString());
    }

    /** Reopening the panel after the last saved text was deleted shows an empty list. */
    @Test
    public void savedTextsPanelEmptiesWhenAllDeleted() {
        sql("insert into frtyone_category (frtyone_cat_name) values ('only')");
        ImeHarness h = ime();
        h.click(R.id.iv_status);
        layout(h.root);
        // The second click closes the panel and the third reopens it after the delete, so the list
        // is reloaded from the now empty table.
        h.click(R.id.iv_status);
        sql("delete from frtyone_category");
        h.click(R.id.iv_status);
        layout(h.root);
        assertEquals(0, ((ListView) h.root.findViewById(R.id.lv_default_msg)).getChildCount());
    }

    @Test
    public void rowsAndButtonsStartTheirScreens() {
        ImeHarness h = ime();
        h.click(R.id.iv_more_setting);
        // Each pair holds a view id and the activity class its click should start.
        Object[][] rows = {{R.id.rel_km_theme, MainActivity.class}, {R.id.rel_km_image, PhotoActivity.class},
                {R.id.rel_km_status, StatusActivity.class}, {R.id.rel_km_setting, FrtyOneSplashActivity.class},
                {R.id.iv_s_add_languages, LanguageActivity.class}, {R.id.iv_add_msg, StatusActivity.class},
                {R.id.iv_g_search, FrtyoneGSearchActivity.class}, {R.id.iv_home_setting, FrtyOneSplashActivity.class}};
        for (Object[] row : rows) {
            h.click((Integer) row[0]);
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK; the
            // mask checks it is set whatever other flags are present.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        h.click(R.id.iv_v_search);
        Intent voice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE, voice.getAction());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, voice.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Without a voice search app the button does nothing. */
    @Test
    public void voiceSearchWithoutRecognizerIsIgnored() {
        ImeHarness h = ime();
        // With checkActivities on, Robolectric refuses a start that no installed activity
        // resolves, so the voice search intent finds no recognizer.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        h.click(R.id.iv_v_search);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
