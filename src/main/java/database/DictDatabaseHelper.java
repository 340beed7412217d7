package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The one database of the app: the dictionary words, the languages with their enabled flags and
 * the saved texts.
 */
public class DictDatabaseHelper extends SQLiteOpenHelper {

    /**
     * The names FrtyOneIME maps to keyboard layouts, in its order. Row i gets id i + 1, and only
     * English (id 1) starts enabled.
     */
    public static final String[] LANGUAGES = {"English", "English(AZERTY)", "English(QWERTZ)", "LANG 2", "LANG 3",
            "Arabic", "Hindi", "Gujarati", "Urdu", "Bulgarian", "Catalan", "Croatian", "Czech", "Danish", "Dutch",
            "French", "Finnish", "Georgian", "German", "Greek", "Hebrew", "Hungarian", "Indonesian", "Italian",
            "Japanese", "Korean", "Lithuanian", "Malay", "Norwegian", "Parsian", "Polish", "Portuguese", "Romenian",
            "Russian", "Serbian", "Spanish", "Slovak", "Swedish", "Tagalog", "Thai", "Turkish", "Ukrainian", "Vietnam"};

    public DictDatabaseHelper(Context context) {
        super(context, "frtyone_dict.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // A word is kept once: the splash screen's first launch starts the filling service twice.
        db.execSQL("create table frtyone_dictionary (frtyone_dict_id integer primary key autoincrement, frtyone_dict_word text unique)");
        // LanguageActivity reads the columns by position: 0 id, 1 name, 2 enabled flag.
        db.execSQL("create table frtyone_language (id integer primary key, frtyone_lang_name text, frtyone_lang_selected integer)");
        db.execSQL("create table frtyone_category (frtyone_cat_id integer primary key autoincrement, frtyone_cat_name text)");
        for (int i = 0; i < LANGUAGES.length; i++) {
            ContentValues values = new ContentValues();
            values.put("id", i + 1);
            values.put("frtyone_lang_name", LANGUAGES[i]);
            values.put("frtyone_lang_selected", i == 0 ? 1 : 0);
            db.insert("frtyone_language", null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertWord(String word) {
        ContentValues values = new ContentValues();
        values.put("frtyone_dict_word", word);
        getWritableDatabase().insertWithOnConflict("frtyone_dictionary", null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Returns true when at least one row held the word.
     */
    public boolean deleteWord(String word) {
        return getWritableDatabase().delete("frtyone_dictionary", "frtyone_dict_word = ?", new String[]{word}) > 0;
    }

    public void saveLanguage(int id, int enabled) {
        ContentValues values = new ContentValues();
        values.put("frtyone_lang_selected", enabled);
        getWritableDatabase().update("frtyone_language", values, "id = ?", new String[]{String.valueOf(id)});
    }
}
