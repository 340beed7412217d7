/*
 * Tests the dictionary database against a live helper. It checks that the splash's first launch
 * fills the word table through the dictionary service with no duplicates. It checks that
 * deleteWord reports whether a row went. It checks that saveLanguage changes only the row it
 * names.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.quavetia.frtyone.frtyone_actvities.FrtyOneSplashActivity;
import com.quavetia.frtyone.frtyone_service.FrtyOneDictService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import database.DictDatabaseHelper;

/** The dictionary service as the splash starts it, and the helper's word and language writes. */
@RunWith(RobolectricTestRunner.class)
public class DictionaryTest {

    /**
     * The seed checks below rely on onCreate having just filled the language table for this test's
     * database.
     */
    private final DictDatabaseHelper db = new DictDatabaseHelper(RuntimeEnvironment.getApplication());

    /**
     * This reads column 0 of the first row, so the query must return at least one row.
     */
    private int count(String sql) {
        try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The splash's first launch starts the service; its task loads every word, then it stops. */
    @Test
    public void firstLaunchFillsDictionary() throws InterruptedException {
        // A single background thread takes AsyncTask work, so the test can wait for all of it with
        // awaitTermination.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        Robolectric.buildActivity(FrtyOneSplashActivity.class).setup();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Robolectric only records the started service; the test must build and drive it.
        Intent intent = app.getNextStartedService();
        assertEquals(FrtyOneDictService.class.getName(), intent.getComponent().getClassName());
        ServiceController<FrtyOneDictService> sc = Robolectric.buildService(FrtyOneDictService.class, intent).create();
        // Every queued start is delivered, repeats included, each with the next startId: 1, 2, and
        // so on.
        for (int id = 1; intent != null; intent = app.getNextStartedService()) {
            sc.startCommand(0, id++);
        }
        background.shutdown();
        // shutdown lets queued tasks finish; awaitTermination is true only if they end within
        // three minutes.
        assertTrue(background.awaitTermination(3, TimeUnit.MINUTES));
        // Running the main looper delivers the tasks' main-thread results, after which the service
        // stops itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(sc.get()).isStoppedBySelf());
        // Equal distinct and total counts show that no word was stored twice, even though the
        // service was started more than once.
        assertEquals(10123, count("select count(distinct frtyone_dict_word) from frtyone_dictionary"));
        assertEquals(10123, count("select count(*) from frtyone_dictionary"));
    }

    /** deleteWord removes a present word and reports false for an absent one. */
    @Test
    public void deleteWordPresentAndAbsent() {
        db.insertWord("hello");
        db.insertWord("help");
        assertTrue(db.deleteWord("hello"));
        // The second delete finds no row, so it returns false.
        assertFalse(db.deleteWord("hello"));
        assertEquals(1, count("select count(*) from frtyone_dictionary where frtyone_dict_word = 'help'"));
    }

    /** Seeded with only English enabled; saveLanguage changes exactly the given row. */
    @Test
    public void saveLanguageChangesOneRow() {
        assertEquals(DictDatabaseHelper.LANGUAGES.length, count("select count(*) from frtyone_language"));
        // The sum of enabled ids is 1 only when English, id 1, is the sole enabled row.
        assertEquals(1, count("select sum(id) from frtyone_language where frtyone_lang_selected = 1"));
        db.saveLanguage(7, 1);
        // Enabling id 7 makes the sum 1 + 7 = 8. The count of 2 below shows no other row changed.
        assertEquals(8, count("select sum(id) from frtyone_language where frtyone_lang_selected = 1"));
        assertEquals(2, count("select count(*) from frtyone_language where frtyone_lang_selected = 1"));
    }
}
