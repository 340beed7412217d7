/*
 * Drives LanguageActivity and StatusActivity through their own views, then checks the database and
 * the list rows. query joins the first column of every result row with commas, so a set of ids or
 * names compares as one string; no rows gives "". list gives a ListView a fixed layout so its rows
 * exist as children before the tests tap or read them. status types each given text into the box
 * and presses add, in the order given.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavetia.frtyone.frtyone_actvities.LanguageActivity;
import com.quavetia.frtyone.frtyone_actvities.StatusActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import database.DictDatabaseHelper;

/** LanguageActivity's saved flags and StatusActivity's saved texts, through their own views. */
@RunWith(RobolectricTestRunner.class)
public class LanguageStatusTest {

    private static String query(String sql) {
        try (Cursor c = new DictDatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null)) {
            StringBuilder out = new StringBuilder();
            while (c.moveToNext()) {
                out.append(out.length() == 0 ? "" : ",").append(c.getString(0));
            }
            return out.toString();
        }
    }

    private static ListView list(Activity a, int listId) {
        ListView list = a.findViewById(listId);
        // 2000 px of height lays out every row of these short lists as a child.
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static void tap(View v) {
        v.performClick();
        ImeHarness.idle();
    }

    private static String enabled() {
        return query("select id from frtyone_language where frtyone_lang_selected = 1 order by id");
    }

    /** Tapping English off and AZERTY on, then saving, stores both flags and goes back. */
    @Test
    public void savesFlippedLanguages() {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        tap(list(a, R.id.lv_languages).getChildAt(0));
        tap(list(a, R.id.lv_languages).getChildAt(1));
        a.findViewById(R.id.ll_save).performClick();
        // After English is turned off and row 1 on, only id 2 is stored as enabled.
        assertEquals("2", enabled());
        assertEquals("Save Language Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    /** Saving with every language off re-enables English. */
    @Test
    public void savingNoneKeepsEnglish() {
        LanguageActivity a = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        tap(list(a, R.id.lv_languages).getChildAt(0));
        a.findViewById(R.id.ll_save).performClick();
        // Turning off row 0 leaves none enabled; saving turns id 1 back on.
        assertEquals("1", enabled());
    }

    private static StatusActivity status(String... texts) {
        StatusActivity a = Robolectric.buildActivity(StatusActivity.class).setup().get();
        for (String t : texts) {
            ((EditText) a.findViewById(R.id.ed_status)).setText(t);
            a.findViewById(R.id.iv_add_status).performClick();
        }
        return a;
    }

    private static String shown(StatusActivity a) {
        ListView list = list(a, R.id.lv_status);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads each row's text in child order, so the order shown is the order on screen.
            out.append(i == 0 ? "" : ",").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_status_text)).getText());
        }
        return out.toString();
    }

    /** Added texts are stored and listed newest first, and the box is cleared. */
    @Test
    public void addedTextListedFirst() {
        StatusActivity a = status("first", "second");
        assertEquals("Text Add Successfull", ShadowToast.getTextOfLatestToast());
        // The screen lists newest first, while the table ordered by id holds oldest first.
        assertEquals("second,first", shown(a));
        assertEquals("", ((EditText) a.findViewById(R.id.ed_status)).getText().toString());
        assertEquals("first,second", query("select frtyone_cat_name from frtyone_category order by frtyone_cat_id"));
    }

    /** An empty box adds nothing and prompts for text. */
    @Test
    public void emptyBoxAddsNothing() {
        StatusActivity a = status("");
        assertEquals("Please Enter Text into Edit box.", ShadowToast.getTextOfLatestToast());
        assertEquals("", shown(a));
        // The count comes back through getString, so zero rows reads as "0".
        assertEquals("0", query("select count(*) from frtyone_category"));
    }

    /** A row's delete control removes that text from the table and the reloaded list. */
    @Test
    public void deleteRemovesRow() {
        StatusActivity a = status("keep", "drop");
        // Child 0 is drop, the newest, so its delete control leaves only keep.
        tap(list(a, R.id.lv_status).getChildAt(0).findViewById(R.id.iv_delete_status));
        assertEquals("keep", shown(a));
        assertEquals("keep", query("select frtyone_cat_name from frtyone_category"));
    }
}
