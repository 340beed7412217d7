/*
 * Runs an Android soft keyboard: a KeyboardView whose key presses are committed to the focused
 * field, plus a toolbar that swaps the key area for emoji, status message, font, art, settings and
 * language panels. onCreateInputView inflates and wires every view once, and onStartInputView
 * resets panels, bitmap caches and theme for each new field before capturing the themed key image.
 * For each key, onPress switches layouts and the preview, onKey commits text and plays vibration
 * and sound, and onRelease appends the character to dictTracker. The tracker's text watcher
 * queries the SQLite dictionary and fills the suggestion strip. Static panel flags, the static
 * InputConnection and tracker, and a set of per-layout bitmap caches are the state these paths
 * share.
 */
package com.quavetia.frtyone.frtyone_service;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import font.FontUtils;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.FrtyOneSplashActivity;
import com.quavetia.frtyone.frtyone_actvities.FrtyoneGSearchActivity;
import com.quavetia.frtyone.frtyone_actvities.LanguageActivity;
import com.quavetia.frtyone.frtyone_actvities.MainActivity;
import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;
import com.quavetia.frtyone.frtyone_actvities.StatusActivity;

import java.util.ArrayList;

import font.picker.ArtPagerAdapter;
import adapters.CategoryAdapter;
import font.picker.EmojiPagerAdapter;
import fontpicker.FontAdapter;
import adapters.LanguageAdapter;

import database.DictDatabaseHelper;

import listeners.FontItemClickListener;

import app.emoji.EmojiCatalog;

/**
 * The service is also the KeyboardView's action listener, so one instance receives both the
 * platform lifecycle calls, such as onCreateInputView and onStartInputView, and every key
 * callback. The swipe and onText callbacks are left empty, so gestures and multi-character key
 * output do nothing here.
 */
public class FrtyOneIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener{

    public View keyboardRootView;
    /**
     * Public and static, like inputConnection and dictTracker, so the static helpers near the end
     * of the class, and any other class, can reach it without the service instance. Each
     * onCreateInputView replaces it with the newly inflated view.
     */
    public static FrtyOneKeyboardview keyboardView;

    public LayoutInflater layoutInflater;
    /**
     * Taken from getCurrentInputConnection at the start of each onStartInputView. Every commit,
     * delete and key event in this class goes through it, including those from the side keys, the
     * suggestion long-clicks and commitAndClear.
     */
    public static InputConnection inputConnection;
    public Keyboard keyboard;
    public DictDatabaseHelper dbHelper;

    /**
     * Holds the word being typed. onRelease appends characters and delete trims it. Space, enter,
     * shift and closing the settings panel empty it. Its TextWatcher in setupMainButtons reruns
     * the suggestion search on each change, and the add-word button stores its text in the
     * dictionary.
     */
    public static TextView dictTracker;
    public static LinearLayout addWordDictLayout;
    public RelativeLayout addWordRow;
    /**
     * Receives one inflated row per suggestion. showPrefixSuggestions empties it before each
     * search, and showContainingSuggestions appends its rows after the prefix rows.
     */
    public LinearLayout suggestionContainer;
    public HorizontalScrollView suggestionScroll;
    /**
     * The watcher shows suggestionUpDown while the tracker has text and defaultSuggestionLayout
     * when the tracker is empty. onStartInputView resets the pair to the empty state.
     */
    public RelativeLayout suggestionUpDown;
    public LinearLayout defaultSuggestionLayout;
    // Last word shown by the prefix search; the containing search skips it.
    public String lastSuggestion = "";

    /**
     * Both come from the private file opened in onCreateInputView. Writes use commit, which is
     * synchronous, so a getBoolean or getInt right after a toggle already sees the new value.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;


    /**
     * Panel state, static so it outlives one input view. Each toggle method first clears the flags
     * of the other panels, then opens or closes its own panel by its own flag. So the flag, not
     * the visible layout, decides whether the next tap opens or closes. onStartInputView sets them
     * all to false.
     */
    public static boolean keyboardPanelShown;
    public static boolean digitKeysShown;
    public static boolean statusPanelShown;
    public static boolean fontPanelShown;
    public static boolean languageListShown;
    public static boolean artPanelShown;
    public static boolean emojiPanelShown;


    public LinearLayout defaultMsgLayout;
    public RelativeLayout customKbdLayout;
    public LinearLayout moreSettingLayout;
    public LinearLayout selectedLanguageLayout;
    public LinearLayout selectedFontsLayout;
    public RelativeLayout artPagerLayout;
    public RelativeLayout darkBlurLayout;

    public LinearLayout keyboardLayout;
    public LinearLayout artLayout1, artLayout2, artLayout3;
    public ViewPager artPager,emojiPager;
    public ListView defaultMsgList;
    public ListView selectedLanguageList;
    public ListView selectedFontsList;
    public static LanguageAdapter languageAdapter;
    public static FontAdapter fontAdapter;
    /**
     * Filled with 0 to 60 by loadFontList and handed to FontAdapter. It is rebuilt each time the
     * font panel opens.
     */
    public ArrayList<Integer> fontIndexes;

    public ImageView moreSettingIcon,key123Icon,emojiIcon,showMoreSettingIcon,artIcon,statusIcon,fontIcon;

    public RelativeLayout languageRow;
    public RelativeLayout themeRow;
    public RelativeLayout imageRow;
    public RelativeLayout statusRow;
    public RelativeLayout wordSuggestionRow;
    public RelativeLayout vibrationRow;
    public RelativeLayout soundRow;
    public RelativeLayout previewRow;
    public RelativeLayout settingRow;

    public ImageView wordSuggestionIcon,vibrationIcon,soundIcon,previewIcon;
    public EmojiPagerAdapter emojiPagerAdapter;
    public LinearLayout e1Layout,e2Layout;
    public LinearLayout e5Layout,e7Layout,e8Layout,e9Layout;
    public TextView e1Text,e2Text,e5Text,e7Text,e8Text,e9Text;

    public boolean keyboardShifted = false;

    /**
     * Key click player created from R.raw.kbd in onCreateInputView. onKey plays it when the sound
     * preference is on. It is released in onDestroy, and also before a new one is made.
     */
    public MediaPlayer mediaPlayer;
    public RelativeLayout emojiPanel;

    /**
     * Shows the composed image of the keys over the theme. Every capture and every cache reuse
     * sets its bitmap, so it must be found before the first capture in onStartInputView.
     */
    public ImageView animWallpaperImage;

    /**
     * Theme layer captured by captureThemeImage, from the gradient view or from the dark/blur
     * layer. captureKeyboard and composeBackground draw it under the keys. onStartInputView nulls
     * it, and refreshBackground captures it again.
     */
    public Bitmap themeBackground = null;

    public ImageView darkImage;
    public ImageView blurImage;
    public ImageView gradAnimImage, gradBgImage;

    /**
     * Made with the no-argument constructor, so it posts to the looper of the thread that built
     * the service. All three repeat keys in setupKeyboardActions post to it.
     */
    public final Handler repeatHandler = new Handler();
    /**
     * Holds only the runnable from the latest ACTION_DOWN. ACTION_UP or ACTION_CANCEL removes
     * whatever this field holds when it arrives.
     */
    public Runnable repeatRunnable;

    /**
     * 0 for the normal layout, 1 after the shift code 5001 and 2 after 5011. onKey drops from 1
     * back to 0 after one capital letter. A value of 2 stays until 5002 or the 123 button resets
     * it.
     */
    public int shiftState = 0;
    /**
     * Copy of EditorInfo.inputType taken in onStartInputView. onRelease reads it to skip password
     * fields and to keep non-digits out of the tracker in plain number and phone fields.
     */
    public int inputType = 0;


    /**
     * Per-layout caches of the composed key-plus-theme image. The first show of a layout captures
     * into its field, and later shows reuse it instead of composing again. onStartInputView nulls
     * all of them, and a language change nulls KeyQwerty and Key123. Some fields serve two codes:
     * KeySym is used by both 6045 and 6048, which both load sym_qwerty1.
     */
    public Bitmap Key123 = null;
    public Bitmap KeyQwerty = null;
    public Bitmap KeyShift =null;
    public Bitmap KeySym =null;
    public Bitmap KeySym2 =null;
    public Bitmap KeySym3 =null;
    public Bitmap KeyBuSym1 =null;
    public Bitmap KeyBuSym2 =null;
    public Bitmap KeyBuSym3 =null;
    public Bitmap KeyGu1Qwerty =null;
    public Bitmap KeyGu2Qwerty =null;
    public Bitmap KeyHi2 =null;
    public Bitmap KeyGu2 =null;
    public Bitmap KeyUr2 =null;
    public Bitmap KeyBu2 =null;
    public Bitmap KeyGio2 =null;
    public Bitmap KeyGek2 =null;
    public Bitmap KeyJap2 =null;
    public Bitmap KeyKor2 =null;
    public Bitmap KeyNor2 =null;
    public Bitmap KeyRus2 =null;
    public Bitmap KeySer2 =null;
    public Bitmap KeySwe2 =null;
    public Bitmap KeyThai2 =null;
    public Bitmap KeyTrk2 =null;
    public Bitmap KeyUk2 =null;
    public Bitmap KeyAzW2 =null;
    public Bitmap KeyYQw2 =null;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public final void onDestroy() {
        if (mediaPlayer != null) mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public final View onCreateInputView() {
        // Every step runs inside one try block. A failure anywhere skips the rest and returns the
        // root view as far as it got. If inflation itself fails, the method returns whatever
        // keyboardRootView held before.
        try {
            // One private preferences file holds every setting this class reads: the layout id,
            // the toggles, the theme values and the key font style.
            prefs = getSharedPreferences("TOAUGFRTYONE", Context.MODE_PRIVATE);
            prefsEditor = prefs.edit();

            // Inflate keyboard UI
            keyboardRootView = getLayoutInflater().inflate(R.layout.frtyone_keyboard, null);
            keyboardView = keyboardRootView.findViewById(R.id.keyboard);

            // Load saved keyboard layout
            int savedLayout = prefs.getInt("selected_lang_id", R.xml.qwerty);
            keyboard = new Keyboard(this, savedLayout);
            keyboardView.setKeyboard(keyboard);
            keyboardView.setOnKeyboardActionListener(this);
            keyboardView.invalidate();

            // Dictionary words, selected languages and message categories are all read through
            // this helper.
            dbHelper = new DictDatabaseHelper(getApplicationContext());
            layoutInflater = LayoutInflater.from(getApplicationContext());

            // Initialize UI containers
            keyboardLayout = keyboardRootView.findViewById(R.id.ll_keyboard);
            defaultMsgLayout = keyboardRootView.findViewById(R.id.ll_default_msg);
            customKbdLayout = keyboardRootView.findViewById(R.id.ll_custom_kbd);
            selectedLanguageLayout = keyboardRootView.findViewById(R.id.ll_selected_language);
            moreSettingLayout = keyboardRootView.findViewById(R.id.ll_more_setting);
            selectedFontsLayout = keyboardRootView.findViewById(R.id.ll_selected_fonts);
            emojiPanel = keyboardRootView.findViewById(R.id.rel_emoji);
            artPagerLayout = keyboardRootView.findViewById(R.id.rel_art_pager);
            darkBlurLayout = keyboardRootView.findViewById(R.id.rel_dark_blur);

            // The listeners registered here use icons, such as emojiIcon, that setupMainButtons
            // assigns next. That works because they only run on a touch, after this whole method
            // has finished.
            setupKeyboardActions();

            setupMainButtons();
            setupLanguageList();


            // Load font list
            selectedFontsList = keyboardRootView.findViewById(R.id.lv_selected_fonts);
            // Needs selectedFontsList from the line above, because it sets the adapter on it.
            loadFontList();
            selectedFontsList.setOnItemClickListener(new FontItemClickListener(this));

            // Settings toggle setup
            setupThemeToggles();

            // Load media resources; a player from an earlier input view is released first
            if (mediaPlayer != null) mediaPlayer.release();
            // Plays the key click only when the sound preference is on. MediaPlayer.create returns
            // null if the resource cannot be prepared, and onKey and onDestroy both check for null
            // before using it.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.kbd);

            // Setup emoji pager
            ArrayList<String> emojiList = new ArrayList<>();
            emojiList.add("E 1");
            emojiList.add("E 2");
            emojiList.add("E 5");
            emojiList.add("E 7");
            emojiList.add("E 8");
            emojiList.add("E 9");

            setupEmojiTabs(keyboardRootView);

            // Load emojis
            EmojiCatalog.loadFaceEmojis();
            EmojiCatalog.loadAnimalEmojis();
            EmojiCatalog.loadFoodEmojis();
            EmojiCatalog.loadActivityEmojis();
            EmojiCatalog.loadObjectEmojis();
            EmojiCatalog.loadTravelEmojis();

            emojiPagerAdapter = new EmojiPagerAdapter(this, emojiList);
            emojiPager = keyboardRootView.findViewById(R.id.pager);
            emojiPager.setAdapter(emojiPagerAdapter);
            // The page listener is attached further down, so the highlight for the first page is
            // set by hand here.
            emojiPager.setCurrentItem(0);
            updateEmojiTabs(0);

            // Setup art tabs
            ArrayList<String> artList = new ArrayList<>();
            artList.clear();
            artList.add("1");
            artList.add("2");
            artList.add("3");

            artPager = keyboardRootView.findViewById(R.id.mViewpagerArt);
            setupArtTabs(keyboardRootView);

            ArtPagerAdapter artPagerAdapter = new ArtPagerAdapter(getApplicationContext(), artList);
            artPager.setAdapter(artPagerAdapter);
            artPager.setCurrentItem(0);
            updateArtTabs(0);

            // Image views for background
            animWallpaperImage = keyboardRootView.findViewById(R.id.iv_w_animation_bg);
            darkImage = keyboardRootView.findViewById(R.id.iv_dark_image);
            blurImage = keyboardRootView.findViewById(R.id.iv_blur);
            gradAnimImage = keyboardRootView.findViewById(R.id.iv_grad_animation);
            gradBgImage = keyboardRootView.findViewById(R.id.iv_grad_bg);

            // Emoji pager listener
            emojiPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateEmojiTabs(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            // Art pager listener
            artPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updateArtTabs(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

        } catch (Exception e) {
        }

        return keyboardRootView;
    }


    /**
     * Wires the toolbar keyboard button and the space, delete and enter keys outside the
     * KeyboardView. Each of those keys acts at once on ACTION_DOWN, then posts itself again (100
     * ms for space and enter, 150 ms for delete) until ACTION_UP or ACTION_CANCEL removes it. The
     * three keys share repeatRunnable, so that stops the one started last. Other touch actions
     * return false and are not consumed.
     */
    public final void setupKeyboardActions() {
        LinearLayout kbdLayout = keyboardRootView.findViewById(R.id.iv_kbd);
        LinearLayout spaceLayout = keyboardRootView.findViewById(R.id.iv_space);
        LinearLayout deleteLayout = keyboardRootView.findViewById(R.id.iv_delete);
        LinearLayout enterLayout = keyboardRootView.findViewById(R.id.iv_enter);

        // Returns from any panel to the keys. It resets the icons, clears four of the panel flags,
        // shows the key area and reloads the saved layout with its cached image.
        kbdLayout.setOnClickListener(v -> {
            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
            key123Icon.setImageResource(R.mipmap.iv_km_123);
            statusIcon.setImageResource(R.mipmap.frtyone_status);
            artIcon.setImageResource(R.mipmap.frtyone_km_art);
            fontIcon.setImageResource(R.mipmap.iv_key_font_style);
            moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);
            statusPanelShown = false;
            digitKeysShown = false;
            keyboardPanelShown = false;
            emojiPanelShown = false;

            selectedLanguageLayout.setVisibility(View.GONE);
            keyboardLayout.setVisibility(View.VISIBLE);
            customKbdLayout.setVisibility(View.VISIBLE);
            defaultMsgLayout.setVisibility(View.GONE);
            emojiPanel.setVisibility(View.GONE);
            restoreLanguageKeyboard();
        });


        // These side keys do not go through onKey, so they give no vibration or sound, and a space
        // from here does not clear dictTracker.
        spaceLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    repeatRunnable = new Runnable() {
                        @Override
                        public void run() {
                            inputConnection.commitText(" ", 1);
                            // The first run comes straight from ACTION_DOWN and then reschedules
                            // itself. A one-second hold therefore commits about eleven spaces: one
                            // at once and one every 100 ms.
                            repeatHandler.postDelayed(this, 100);
                        }
                    };
                    repeatRunnable.run();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    repeatHandler.removeCallbacks(repeatRunnable);
                    break;

                default:
                    return false;
            }
            return true;
        });


        deleteLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    repeatRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // getTextBeforeCursor(1, 0) gives an empty string at the start of the
                            // field, which takes the else branch below.
                            String lastChar = (String) inputConnection.getTextBeforeCursor(1, 0);
                            if (!lastChar.isEmpty()) {
                                char charLast = lastChar.charAt(0);
                                // Same test as KEYCODE_DELETE in onKey: a char deletes one char and
                                // one tracker char; a low surrogate deletes two, so a surrogate pair
                                // goes in one step.
                                if (!Character.isLowSurrogate(charLast)) {
                                    inputConnection.deleteSurroundingText(1, 0);
                                    deleteLastChar();
                                } else {
                                    inputConnection.deleteSurroundingText(2, 0);
                                }
                            } else {
                                // There is nothing left to delete, so the tracker is emptied,
                                // which hides the suggestion strip through its watcher.
                                dictTracker.setText("");
                            }
                            // Repeats every 150 ms, so a 1.5-second hold removes about eleven
                            // characters or surrogate pairs.
                            repeatHandler.postDelayed(this, 150);
                        }
                    };
                    repeatRunnable.run();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    repeatHandler.removeCallbacks(repeatRunnable);
                    break;

                default:
                    return false;
            }
            return true;
        });

        // Enter key repeats while held
        enterLayout.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    repeatRunnable = new Runnable() {
                        @Override
                        public void run() {
                            EditorInfo ei = getCurrentInputEditorInfo();
                            // IME_MASK_ACTION keeps only the action bits of imeOptions, so flag
                            // bits such as no-enter-action do not affect the comparisons below.
                            int actionId = ei.imeOptions & EditorInfo.IME_MASK_ACTION;
                            // The tracker is emptied first, so the deleteLastChar call that
                            // follows finds nothing to remove and returns quietly.
                            dictTracker.setText(null);
                            deleteLastChar();

                            // Go, search and send run the field's editor action. Any other action,
                            // such as done or next, sends a raw enter key down to the field
                            // instead.
                            if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_SEARCH
                                    || actionId == EditorInfo.IME_ACTION_SEND) {
                                sendDefaultEditorAction(true);
                            } else {
                                inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                            }
                            // Also repeats every 100 ms, so holding enter fires the action or the
                            // newline again and again.
                            repeatHandler.postDelayed(this, 100);
                        }
                    };
                    repeatRunnable.run();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    repeatHandler.removeCallbacks(repeatRunnable);
                    break;

                default:
                    return false;
            }
            return true;
        });
    }

    /**
     * Finds the settings rows and toggle icons; toggleLanguageList needs these icons, so this
     * must run before the panel can open. Each toggle flips a boolean preference, commits
     * synchronously and then swaps its icon. The defaults must match those in toggleLanguageList:
     * word_suggestion, viberation and preview default to true, sound to false.
     */
    public final void setupThemeToggles() {
        languageRow = keyboardRootView.findViewById(R.id.rel_km_language);
        themeRow = keyboardRootView.findViewById(R.id.rel_km_theme);
        imageRow= keyboardRootView.findViewById(R.id.rel_km_image);
        statusRow = keyboardRootView.findViewById(R.id.rel_km_status);
        wordSuggestionRow = keyboardRootView.findViewById(R.id.rel_km_word_suggestion);
        vibrationRow = keyboardRootView.findViewById(R.id.rel_km_viberation);
        soundRow = keyboardRootView.findViewById(R.id.rel_km_sound);
        previewRow = keyboardRootView.findViewById(R.id.rel_km_preview);
        settingRow = keyboardRootView.findViewById(R.id.rel_km_setting);

        wordSuggestionIcon = keyboardRootView.findViewById(R.id.iv_word_suggestion);
        vibrationIcon = keyboardRootView.findViewById(R.id.iv_t_key_viberation);
        soundIcon = keyboardRootView.findViewById(R.id.iv_t_key_sound);
        previewIcon = keyboardRootView.findViewById(R.id.iv_t_key_preview);

        // Swaps the settings rows for the language list; toggleLanguageList decides the direction.
        languageRow.setOnClickListener(view -> toggleLanguageList());

        // Theme, image, status and setting rows leave the keyboard for an activity through
        // EmojiCatalog.openActivityNewTask, each passing the application context.
        themeRow.setOnClickListener(view -> EmojiCatalog.openActivityNewTask(getApplicationContext(), MainActivity.class));

        imageRow.setOnClickListener(view -> EmojiCatalog.openActivityNewTask(getApplicationContext(), PhotoActivity.class));

        statusRow.setOnClickListener(view -> EmojiCatalog.openActivityNewTask(getApplicationContext(), StatusActivity.class));

        wordSuggestionRow.setOnClickListener(v -> {
            // The stored value decides the branch. With no stored value the default true takes the
            // first branch, so the first tap stores false and shows the off icon.
            if (prefs.getBoolean("word_suggestion", true)) {
                prefsEditor.putBoolean("word_suggestion", false);
                prefsEditor.commit();
                wordSuggestionIcon.setImageResource(R.mipmap.iv_t_off);
            } else {
                prefsEditor.putBoolean("word_suggestion", true);
                prefsEditor.commit();
                wordSuggestionIcon.setImageResource(R.mipmap.iv_t_on);
            }
        });
        vibrationRow.setOnClickListener(v -> {
            if (prefs.getBoolean("viberation", true)) {
                prefsEditor.putBoolean("viberation", false);
                prefsEditor.commit();
                vibrationIcon.setImageResource(R.mipmap.iv_t_off);
            } else {
                prefsEditor.putBoolean("viberation", true);
                prefsEditor.commit();
                vibrationIcon.setImageResource(R.mipmap.iv_t_on);
            }
        });
        soundRow.setOnClickListener(v -> {
            // Sound defaults to false, so here the first tap stores true and shows the on icon.
            if (prefs.getBoolean("sound", false)) {
                prefsEditor.putBoolean("sound", false);
                prefsEditor.commit();
                soundIcon.setImageResource(R.mipmap.iv_t_off);
            } else {
                prefsEditor.putBoolean("sound", true);
                prefsEditor.commit();
                soundIcon.setImageResource(R.mipmap.iv_t_on);
            }
        });

        previewRow.setOnClickListener(v -> {
            if (prefs.getBoolean("preview", true)) {
                prefsEditor.putBoolean("preview", false);
                prefsEditor.commit();
                previewIcon.setImageResource(R.mipmap.iv_t_off);
            } else {
                prefsEditor.putBoolean("preview", true);
                prefsEditor.commit();
                previewIcon.setImageResource(R.mipmap.iv_t_on);
            }
        });

        settingRow.setOnClickListener(view -> EmojiCatalog.openActivityNewTask(getApplicationContext(),FrtyOneSplashActivity.class));
    }

    /**
     * The list shows EmojiCatalog.languageNames as filled by loadLanguages. The click handler
     * indexes that list by position, so the list must not change between loading and clicking.
     */
    public final void setupLanguageList() {

        selectedLanguageList = keyboardRootView.findViewById(R.id.lv_selected_language);
        showMoreSettingIcon = keyboardRootView.findViewById(R.id.iv_show_more_setting);
        ImageView addLanguageIcon = keyboardRootView.findViewById(R.id.iv_s_add_languages);

        addLanguageIcon.setOnClickListener(view -> EmojiCatalog.openActivityNewTask(getApplicationContext(), LanguageActivity.class));

        // The arrow on the language list returns to the settings rows through the same toggle that
        // opened the list.
        showMoreSettingIcon.setOnClickListener(view -> toggleLanguageList());

        selectedLanguageList.setOnItemClickListener((parent, view, position, id) -> {
            // The display name and the matching layout id are stored together. onStartInputView,
            // restoreLanguageKeyboard and the 123 button read the id.
            prefsEditor.putString("selected_language", EmojiCatalog.languageNames.get(position));
            // Names without a layout of their own map to qwerty. For example, Parsian maps to
            // arabic1, so the 123 button then loads urdu_123, because it tests for arabic1. A name
            // missing from the chain stores 0.
            prefsEditor.putInt("selected_lang_id",
                    EmojiCatalog.languageNames.get(position).equals("English") ? R.xml.qwerty :
                            EmojiCatalog.languageNames.get(position).equals("English(AZERTY)") ? R.xml.azerty1 :
                                    EmojiCatalog.languageNames.get(position).equals("English(QWERTZ)") ? R.xml.qwertzy1 :
                                            EmojiCatalog.languageNames.get(position).equals("LANG 2") ? R.xml.eng_qwerty_captial :
                                                    EmojiCatalog.languageNames.get(position).equals("LANG 3") ? R.xml.sym_qwerty1 :
                                                            EmojiCatalog.languageNames.get(position).equals("Arabic") ? R.xml.arabic1 :
                                                                    EmojiCatalog.languageNames.get(position).equals("Hindi") ? R.xml.hindi1 :
                                                                            EmojiCatalog.languageNames.get(position).equals("Gujarati") ? R.xml.gujarati1 :
                                                                                    EmojiCatalog.languageNames.get(position).equals("Urdu") ? R.xml.urdu1 :
                                                                                            EmojiCatalog.languageNames.get(position).equals("Bulgarian") ? R.xml.bulgarian1 :
                                                                                                    EmojiCatalog.languageNames.get(position).equals("Catalan") ? R.xml.qwerty :
                                                                                                            EmojiCatalog.languageNames.get(position).equals("Croatian") ? R.xml.qwerty :
                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Czech") ? R.xml.qwerty :
                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Danish") ? R.xml.qwerty :
                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Dutch") ? R.xml.qwerty :
                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("French") ? R.xml.qwerty :
                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Finnish") ? R.xml.qwerty :
                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Georgian") ? R.xml.georgian1 :
                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("German") ? R.xml.qwerty :
                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Greek") ? R.xml.greek1 :
                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Hebrew") ? R.xml.hebrew1 :
                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Hungarian") ? R.xml.qwerty :
                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Indonesian") ? R.xml.qwerty :
                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Italian") ? R.xml.qwerty :
                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Japanese") ? R.xml.japanese1 :
                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Korean") ? R.xml.korean1 :
                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Lithuanian") ? R.xml.qwerty :
                                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Malay") ? R.xml.qwerty :
                                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Norwegian") ? R.xml.norwegian1 :
                                                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Parsian") ? R.xml.arabic1 :
                                                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Polish") ? R.xml.qwerty :
                                                                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Portuguese") ? R.xml.qwerty :
                                                                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Romenian") ? R.xml.qwerty :
                                                                                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Russian") ? R.xml.russian1 :
                                                                                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Serbian") ? R.xml.serbian1 :
                                                                                                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Spanish") ? R.xml.qwerty :
                                                                                                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Slovak") ? R.xml.qwerty :
                                                                                                                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Swedish") ? R.xml.swedish1 :
                                                                                                                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Tagalog") ? R.xml.qwerty :
                                                                                                                                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Thai") ? R.xml.thai1 :
                                                                                                                                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Turkish") ? R.xml.turkish1 :
                                                                                                                                                                                                                                                                                                                                                            EmojiCatalog.languageNames.get(position).equals("Ukrainian") ? R.xml.ukrainian1 :
                                                                                                                                                                                                                                                                                                                                                                    EmojiCatalog.languageNames.get(position).equals("Vietnam") ? R.xml.qwerty : 0);
            // commit is synchronous, so the new id is in place before toggleMoreSettingsPanel
            // reads it below.
            prefsEditor.commit();
            try {
                if (languageAdapter != null) {
                    languageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }

            // Both images show the old language. KeyQwerty is the saved-layout image, and Key123
            // is the 123 image, whose layout also depends on selected_lang_id. Nulling them makes
            // the next show capture them again.
            KeyQwerty = null;
            Key123 = null;

            // The list is reached from the settings panel through toggleLanguageList, which leaves
            // keyboardPanelShown true. So this call normally takes the closing branch and reloads
            // the keys with the new layout.
            toggleMoreSettingsPanel();

        });
    }

    /**
     * Finds the tracker, the suggestion views and the toolbar buttons, and wires them. Many later
     * toggles use the icons found here, such as moreSettingIcon and statusIcon. Because onRelease
     * writes into dictTracker, this must run before the first key is typed.
     */
    public final void setupMainButtons() {
        dictTracker = keyboardRootView.findViewById(R.id.tv_dic_tracker);
        addWordDictLayout = keyboardRootView.findViewById(R.id.iv_add_word_dict);
        addWordRow = keyboardRootView.findViewById(R.id.rel_add_dic_word);
        suggestionContainer = keyboardRootView.findViewById(R.id.ll_horizontal_view);
        suggestionScroll = keyboardRootView.findViewById(R.id.hv_key_suggestion);

        // Every setText on the tracker, even one that sets the same text, fires this watcher and
        // so runs a new search while suggestions are on.
        dictTracker.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With suggestions off nothing here changes, so the strip keeps whatever it last
                // showed.
                if (prefs.getBoolean("word_suggestion", true)) {
                    String typedWord = dictTracker.getText().toString();
                    if (typedWord.isEmpty()) {
                        suggestionUpDown.setVisibility(View.GONE);
                        defaultSuggestionLayout.setVisibility(View.VISIBLE);
                    } else {
                        suggestionUpDown.setVisibility(View.VISIBLE);
                        defaultSuggestionLayout.setVisibility(View.GONE);

                        try {
                            // Each change searches again with the whole word. Typing c, a, t runs
                            // the prefix search for c%, then ca%, then cat%.
                            showPrefixSuggestions(typedWord);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }

            public void afterTextChanged(Editable s) {
            }
        });


        // Stores the tracker word as a new dictionary row, then empties the tracker, which hides
        // the strip through the watcher. Database failures are swallowed, so the toast appears
        // whether or not the insert worked.
        addWordDictLayout.setOnClickListener(v -> {
            if (!dictTracker.getText().toString().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Add " + dictTracker.getText().toString(), Toast.LENGTH_SHORT).show();
                dictTracker.setText(dictTracker.getText().toString());
                String word = dictTracker.getText().toString();
                try {
                    SQLiteDatabase writableDatabase = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("frtyone_dict_word", word);
                    writableDatabase.insert("frtyone_dictionary", null, values);
                    // The database is closed after the insert. Later reads open it again through
                    // getReadableDatabase.
                    writableDatabase.close();
                } catch (Exception e) {
                }
                dictTracker.setText("");
            } else {
                Toast.makeText(getApplicationContext(), "Please type something...", Toast.LENGTH_SHORT).show();
            }

        });

        LinearLayout emojiLayout = keyboardRootView.findViewById(R.id.iv_emoji);
        LinearLayout digitLayout = keyboardRootView.findViewById(R.id.iv_digit);
        LinearLayout statusLayout = keyboardRootView.findViewById(R.id.iv_status);
        LinearLayout settingLayout = keyboardRootView.findViewById(R.id.iv_more_setting);

        moreSettingIcon = keyboardRootView.findViewById(R.id.iv_more_setting_image);
        emojiIcon = keyboardRootView.findViewById(R.id.iv_emoji_icon);
        statusIcon = keyboardRootView.findViewById(R.id.iv_status_icon);
        artIcon = keyboardRootView.findViewById(R.id.iv_art_icon);
        fontIcon = keyboardRootView.findViewById(R.id.iv_font_icon);

        LinearLayout artButtonLayout = keyboardRootView.findViewById(R.id.iv_theme);
        LinearLayout voiceSearchLayout = keyboardRootView.findViewById(R.id.iv_v_search);
        LinearLayout gSearchLayout = keyboardRootView.findViewById(R.id.iv_g_search);
        LinearLayout kmFontLayout = keyboardRootView.findViewById(R.id.iv_km_fonts);
        LinearLayout kmImageLayout = keyboardRootView.findViewById(R.id.iv_km_image);
        LinearLayout homeSettingLayout = keyboardRootView.findViewById(R.id.iv_home_setting);

        suggestionUpDown = keyboardRootView.findViewById(R.id.ll_suggestion_updown);
        defaultSuggestionLayout = keyboardRootView.findViewById(R.id.ll_ntsvg_updown);


        key123Icon = keyboardRootView.findViewById(R.id.iv_123);
        defaultMsgList = keyboardRootView.findViewById(R.id.lv_default_msg);
        ImageView addMsgIcon = keyboardRootView.findViewById(R.id.iv_add_msg);
        addMsgIcon.setOnClickListener(view -> EmojiCatalog.openActivityNewTask(getApplicationContext(),StatusActivity.class));

        // Toggles the emoji panel by emojiPanelShown. Closing shows the key area again but does
        // not reload a layout, so whatever keyboard was loaded stays.
        emojiLayout.setOnClickListener(view -> {
            keyboardPanelShown = false;
            digitKeysShown = false;
            statusPanelShown = false;
            fontPanelShown = false;
            languageListShown = false;
            artPanelShown = false;
            key123Icon.setImageResource(R.mipmap.iv_km_123);
            statusIcon.setImageResource(R.mipmap.frtyone_status);
            artIcon.setImageResource(R.mipmap.frtyone_km_art);
            fontIcon.setImageResource(R.mipmap.iv_key_font_style);
            moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);

            if (!emojiPanelShown) {
                emojiPanelShown = true;
                emojiIcon.setImageResource(R.mipmap.iv_qwerty_kbd);
                selectedLanguageLayout.setVisibility(View.GONE);
                selectedFontsLayout.setVisibility(View.GONE);
                moreSettingLayout.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
                defaultMsgLayout.setVisibility(View.GONE);
                customKbdLayout.setVisibility(View.GONE);
            } else {

                emojiPanelShown = false;
                emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
                selectedLanguageLayout.setVisibility(View.GONE);
                selectedFontsLayout.setVisibility(View.GONE);
                moreSettingLayout.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.GONE);
                defaultMsgLayout.setVisibility(View.GONE);
                customKbdLayout.setVisibility(View.VISIBLE);
            }
            // The art pages are hidden in both branches.
            artPagerLayout.setVisibility(View.GONE);
        });


        // Toggles between the saved layout and the 123 layout. Arabic and Urdu selections get
        // urdu_123, and every other layout gets qwerty_123. Both share the Key123 image, which is
        // why a language change clears it. Opening sets keyboardPanelShown, so a later settings
        // tap closes the 123 layout instead of opening the panel.
        digitLayout.setOnClickListener(view -> {
            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
            statusIcon.setImageResource(R.mipmap.frtyone_status);
            artIcon.setImageResource(R.mipmap.frtyone_km_art);
            fontIcon.setImageResource(R.mipmap.iv_key_font_style);

            moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);
            keyboardPanelShown = false;
            statusPanelShown = false;
            artPanelShown = false;
            fontPanelShown = false;
            emojiPanelShown = false;
            // shiftState is reset before either branch runs, so a one-shot shift from before does
            // not carry over into the 123 layout or back out of it.
            shiftState = 0;


            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
            if (!digitKeysShown) {
                digitKeysShown = true;
                keyboardPanelShown = true;
                key123Icon.setImageResource(R.mipmap.iv_qwerty_kbd);

                if (prefs.getInt("selected_lang_id", R.xml.qwerty) == R.xml.arabic1
                        || prefs.getInt("selected_lang_id", R.xml.qwerty) == R.xml.urdu1) {
                    keyboard = new Keyboard(getApplicationContext(), R.xml.urdu_123);
                } else {
                    keyboard = new Keyboard(getApplicationContext(), R.xml.qwerty_123);
                }
                keyboardView.setKeyboard(keyboard);
                keyboardView.invalidate();

                if (Key123 == null) {
                    Key123 = captureKeyboard();
                } else {
                    animWallpaperImage.setImageBitmap(Key123);
                }
            } else {
                key123Icon.setImageResource(R.mipmap.iv_km_123);
                digitKeysShown = false;
                statusPanelShown = false;
                keyboardPanelShown = false;
                restoreLanguageKeyboard();
            }

            // Both branches end with the key area visible and every other panel hidden.
            defaultMsgLayout.setVisibility(View.GONE);
            customKbdLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.VISIBLE);
            emojiPanel.setVisibility(View.GONE);
            artPagerLayout.setVisibility(View.GONE);
            selectedFontsLayout.setVisibility(View.GONE);
            selectedLanguageLayout.setVisibility(View.GONE);

        });

        statusLayout.setOnClickListener(v -> {
            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
            key123Icon.setImageResource(R.mipmap.iv_km_123);
            artIcon.setImageResource(R.mipmap.frtyone_km_art);
            fontIcon.setImageResource(R.mipmap.iv_key_font_style);
            moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);

            // Unlike the settings button, this leaves statusIcon to toggleStatusPanel, which sets
            // it to match the new state.
            toggleStatusPanel();
        });

        // toggleMoreSettingsPanel opens or closes by keyboardPanelShown. The 123, font, status and art
        // panels also set that flag when they open, so tapping this while one of them is shown
        // returns to the keys.
        settingLayout.setOnClickListener(view -> {
            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
            key123Icon.setImageResource(R.mipmap.iv_km_123);
            artIcon.setImageResource(R.mipmap.frtyone_km_art);
            fontIcon.setImageResource(R.mipmap.iv_key_font_style);
            statusIcon.setImageResource(R.mipmap.frtyone_status);
            toggleMoreSettingsPanel();

        });

        // fontIcon is likewise left to toggleFontPanel.
        kmFontLayout.setOnClickListener(view -> {
            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
            key123Icon.setImageResource(R.mipmap.iv_km_123);
            artIcon.setImageResource(R.mipmap.frtyone_km_art);
            moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);
            statusIcon.setImageResource(R.mipmap.frtyone_status);
            toggleFontPanel();
        });

        // artIcon is likewise left to toggleArtPanel.
        artButtonLayout.setOnClickListener(view -> {
            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);
            key123Icon.setImageResource(R.mipmap.iv_km_123);
            fontIcon.setImageResource(R.mipmap.iv_key_font_style);
            moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);
            statusIcon.setImageResource(R.mipmap.frtyone_status);
            toggleArtPanel();

        });


        voiceSearchLayout.setOnClickListener(new VoiceSearchClickListener());

        gSearchLayout.setOnClickListener(v -> EmojiCatalog.openActivityNewTask(getApplicationContext(),FrtyoneGSearchActivity.class));

        // Only resets the 123 icon. It changes no flags and no panels.
        kmImageLayout.setOnClickListener(v -> {
            key123Icon.setImageResource(R.mipmap.iv_km_123);

        });

        homeSettingLayout.setOnClickListener(v -> EmojiCatalog.openActivityNewTask(getApplicationContext(), FrtyOneSplashActivity.class));

    }

    /**
     * Tab k selects pager page k, in the order e1, e2, e5, e7, e8, e9. That is also the order of
     * the labels passed to EmojiPagerAdapter in onCreateInputView.
     */
    public final void setupEmojiTabs(View root) {
        e1Layout = root.findViewById(R.id.ll_e1);
        e2Layout = root.findViewById(R.id.ll_e2);
        e5Layout = root.findViewById(R.id.ll_e5);
        e7Layout = root.findViewById(R.id.ll_e7);
        e8Layout = root.findViewById(R.id.ll_e8);
        e9Layout = root.findViewById(R.id.ll_e9);

        // The asset typeface is loaded on every call, that is once per onCreateInputView, and
        // applied to all six tab labels.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TAU_BHON.TTF");

        e1Text = root.findViewById(R.id.tv_e1);
        e1Text.setTypeface(typeface);
        // Each label is one supplementary code point, which codePointToString turns into a
        // two-char surrogate pair.
        e1Text.setText(codePointToString(0x1F600));

        e2Text = root.findViewById(R.id.tv_e2);
        e2Text.setTypeface(typeface);
        e2Text.setText(codePointToString(0x1F49A));

        e5Text = root.findViewById(R.id.tv_e5);
        e5Text.setTypeface(typeface);
        e5Text.setText(codePointToString(0x1F349));

        e7Text = root.findViewById(R.id.tv_e7);
        e7Text.setTypeface(typeface);
        e7Text.setText(codePointToString(0x1F384));

        e8Text = root.findViewById(R.id.tv_e8);
        e8Text.setTypeface(typeface);
        e8Text.setText(codePointToString(0x1F45C));

        e9Text = root.findViewById(R.id.tv_e9);
        e9Text.setTypeface(typeface);
        e9Text.setText(codePointToString(0x1F4F5));

        e1Layout.setOnClickListener(v -> emojiPager.setCurrentItem(0));
        e2Layout.setOnClickListener(v -> emojiPager.setCurrentItem(1));
        e5Layout.setOnClickListener(v -> emojiPager.setCurrentItem(2));
        e7Layout.setOnClickListener(v -> emojiPager.setCurrentItem(3));
        e8Layout.setOnClickListener(v -> emojiPager.setCurrentItem(4));
        e9Layout.setOnClickListener(v -> emojiPager.setCurrentItem(5));
    }
    /**
     * Highlights the tab of the selected page. All six get the default color, then one gets the
     * accent; for position 3 that is e7Layout.
     */
    public final void updateEmojiTabs(int position) {

        int accentColor = getApplicationContext().getResources().getColor(R.color.top_color);
        int defaultColor = getApplicationContext().getResources().getColor(R.color.emoji_unselected);

        // Unknown pages leave the tabs unchanged
        if (position < 0 || position > 5) {
            return;
        }

        // Apply default color to all first
        e1Layout.setBackgroundColor(defaultColor);
        e2Layout.setBackgroundColor(defaultColor);
        e5Layout.setBackgroundColor(defaultColor);
        e7Layout.setBackgroundColor(defaultColor);
        e8Layout.setBackgroundColor(defaultColor);
        e9Layout.setBackgroundColor(defaultColor);

        switch (position) {
            case 0:
                e1Layout.setBackgroundColor(accentColor);
                break;
            case 1:
                e2Layout.setBackgroundColor(accentColor);
                break;
            case 2:
                e5Layout.setBackgroundColor(accentColor);
                break;
            case 3:
                e7Layout.setBackgroundColor(accentColor);
                break;
            case 4:
                e8Layout.setBackgroundColor(accentColor);
                break;
            case 5:
                e9Layout.setBackgroundColor(accentColor);
                break;
        }
    }

    /**
     * The tabs map to pages out of order: artLayout1 opens page 2, artLayout2 page 0 and
     * artLayout3 page 1. updateArtTabs uses the same mapping, so the tapped tab is the one
     * highlighted.
     */
    public final void setupArtTabs(View root) {
        artLayout1 = root.findViewById(R.id.ll_art1);
        artLayout2 = root.findViewById(R.id.ll_art2);
        artLayout3 = root.findViewById(R.id.ll_art3);

        artLayout1.setOnClickListener(v -> artPager.setCurrentItem(2));
        artLayout2.setOnClickListener(v -> artPager.setCurrentItem(0));
        artLayout3.setOnClickListener(v -> artPager.setCurrentItem(1));
    }
    /**
     * Example: a swipe to page 1 resets all three tabs and then accents artLayout3, the tab that
     * opens page 1.
     */
    public final void updateArtTabs(int position) {

        int accentColor = getApplicationContext().getResources().getColor(R.color.emoji_selected);
        int defaultColor = getApplicationContext().getResources().getColor(R.color.emoji_unselected);

        // Unknown pages leave the tabs unchanged
        if (position < 0 || position > 2) {
            return;
        }

        // Reset all colors first
        artLayout1.setBackgroundColor(defaultColor);
        artLayout2.setBackgroundColor(defaultColor);
        artLayout3.setBackgroundColor(defaultColor);

        switch (position) {
            case 0:
                artLayout2.setBackgroundColor(accentColor);
                break;

            case 1:
                artLayout3.setBackgroundColor(accentColor);
                break;

            case 2:
                artLayout1.setBackgroundColor(accentColor);
                break;
        }
    }

    /**
     * Rebuilds the list of 61 font indexes, 0 to 60, and sets a new FontAdapter on the font list.
     * It runs in each onCreateInputView and each time the font panel opens. The adapter is also
     * kept in the static fontAdapter. A failure before setAdapter leaves the previous adapter in
     * place.
     */
    public final void loadFontList() {
        try {
            fontIndexes = new ArrayList<>();
            fontIndexes.clear();
            for (int i = 0; i < 61; i++) {
                fontIndexes.add(i);
            }
            fontAdapter = new FontAdapter(getApplicationContext(), fontIndexes);
            selectedFontsList.setAdapter(fontAdapter);
        } catch (Exception e) {
        }
    }

    /**
     * Picks what gradBgImage shows; captureThemeImage samples that view under the default theme.
     * With defalt_theme on, a positive theme resource wins and theme_neon_03 is the fallback. With
     * it off, a nonzero color comes first, then a non-empty image path, then the same fallback. So
     * a bg_color of 0 counts as no color.
     */
    public final void applyBackground(String imagePath, int themeResId, int colorValue) {
        try {
            animWallpaperImage.setBackgroundResource(0);
            animWallpaperImage.setBackgroundResource(0);
            animWallpaperImage.setVisibility(View.VISIBLE);

            if (prefs.getBoolean("defalt_theme", true)) {
                if (themeResId > 0) {
                    gradBgImage.setImageResource(themeResId);
                } else {
                    gradBgImage.setImageResource(R.mipmap.theme_neon_03);
                }
            } else {
                if (colorValue != 0) {
                    // The image and background resource are cleared before the color is set, so no
                    // earlier picture covers it.
                    gradBgImage.setImageResource(0);
                    gradBgImage.setBackgroundResource(0);
                    gradBgImage.setBackgroundColor(colorValue);
                } else if (!imagePath.equals("")) {
                    // The stored string is parsed as a URI and loaded by the ImageView itself.
                    gradBgImage.setImageURI(Uri.parse(imagePath));
                } else {
                    gradBgImage.setImageResource(R.mipmap.theme_neon_03);
                }
            }
            gradBgImage.setVisibility(View.VISIBLE);
            gradBgImage.invalidate();

        } catch (Exception ignored) {
        }
    }
    /**
     * Runs for each field the keyboard opens on. The order matters: caches are cleared, the saved
     * background is applied, the saved layout is loaded, and only then does refreshBackground
     * capture. That way themeBackground and KeyQwerty come from the current theme and layout.
     */
    @Override
    public final void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);

        // Taken fresh for each field, because the previous field's connection belongs to that
        // field. All commits below and in the key handlers use this one.
        inputConnection = getCurrentInputConnection();

        try {
            // Reset cached bitmaps
            themeBackground = null;
            KeyQwerty = null;
            KeyShift =null;
            KeySym =null;
            KeySym2 =null;
            KeySym3 =null;
            Key123 = null;
            KeyBuSym1 =null;
            KeyBuSym2 =null;
            KeyBuSym3 =null;
            KeyGu1Qwerty =null;
            KeyGu2Qwerty =null;
            KeyHi2 =null;
            KeyGu2 =null;
            KeyUr2 =null;
            KeyBu2 =null;
            KeyGio2 =null;
            KeyGek2 =null;
            KeyJap2 =null;
            KeyKor2 =null;
            KeyNor2 =null;
            KeyRus2 =null;
            KeySer2 =null;
            KeySwe2 =null;
            KeyThai2 =null;
            KeyTrk2 =null;
            KeyUk2 =null;
            KeyAzW2 =null;
            KeyYQw2 =null;

            // Otherwise a word tracked in the previous field would drive suggestions here.
            // Clearing it also resets the strip through the watcher.
            dictTracker.setText("");

            // Apply saved background and key font style
            try {
                String bgUri = prefs.getString("bg_uri", "");
                int themeId = prefs.getInt("theme_bg", 0);
                int colorVal = prefs.getInt("bg_color", 0);
                // bg_uri, theme_bg and bg_color default to empty or 0. Under either theme mode,
                // those defaults make applyBackground fall back to theme_neon_03.
                applyBackground(bgUri, themeId, colorVal);

                int fontId = prefs.getInt("key_font_style", 0);
                FontUtils.applyFontStyle(fontId);
            } catch (Exception ignored) {
            }

            // Every panel flag is reset, so the first toolbar tap in the new field opens its panel
            // rather than closing it.
            statusPanelShown = false;
            digitKeysShown = false;
            keyboardPanelShown = false;
            fontPanelShown = false;
            artPanelShown = false;
            emojiPanelShown = false;
            emojiIcon.setImageResource(R.mipmap.iv_emoji_icon_kbd);

            // The key area is shown and every panel hidden, matching the flags just reset.
            selectedLanguageLayout.setVisibility(View.GONE);
            selectedFontsLayout.setVisibility(View.GONE);
            defaultMsgLayout.setVisibility(View.GONE);
            emojiPanel.setVisibility(View.GONE);
            keyboardLayout.setVisibility(View.VISIBLE);
            customKbdLayout.setVisibility(View.VISIBLE);
            artPagerLayout.setVisibility(View.GONE);

            suggestionUpDown.setVisibility(View.GONE);
            defaultSuggestionLayout.setVisibility(View.VISIBLE);
            // showContainingSuggestions shows the add-word row again when a search finds nothing.
            addWordRow.setVisibility(View.GONE);

            inputType = 0;
            inputType = info.inputType;

            // Set dark and blur transparency
            if (!prefs.getBoolean("defalt_theme", true)) {
                int darkValue = prefs.getInt("dark_bg_transparancy", 0);
                try {
                    darkImage.setVisibility(View.VISIBLE);
                    darkImage.setAlpha(darkValue / 100f);
                } catch (Exception ignored) {
                }

                int blurValue = prefs.getInt("blur_bg", 0);
                try {
                    blurImage.setVisibility(View.VISIBLE);
                    blurImage.setAlpha(blurValue / 100f);
                } catch (Exception ignored) {
                }
            }

            moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);

            // Load saved keyboard layout
            int savedLangId = prefs.getInt("selected_lang_id", R.xml.qwerty);
            keyboard = new Keyboard(this, savedLangId);
            keyboardView.setKeyboard(keyboard);
            keyboardView.invalidate();

            refreshBackground();

        } catch (Exception ignored) {
        }
    }
    /**
     * Swaps the settings rows for the language list and back again; the keys stay hidden in both
     * branches. It leaves keyboardPanelShown as it is. So after a language is chosen, the settings
     * toggle still finds its panel open and closes it.
     */
    public final void toggleLanguageList() {
        statusPanelShown = false;
        digitKeysShown = false;
        artPanelShown = false;
        fontPanelShown = false;
        emojiPanelShown = false;

        if (!languageListShown) {
            languageListShown = true;
            moreSettingIcon.setImageResource(R.mipmap.iv_qwerty_kbd);
            selectedLanguageLayout.setVisibility(View.VISIBLE);
            moreSettingLayout.setVisibility(View.GONE);
            keyboardLayout.setVisibility(View.VISIBLE);
            customKbdLayout.setVisibility(View.GONE);
            defaultMsgLayout.setVisibility(View.GONE);
            emojiPanel.setVisibility(View.GONE);
            artPagerLayout.setVisibility(View.GONE);
            selectedFontsLayout.setVisibility(View.GONE);

            // Update toggles icons
            if (prefs.getBoolean("word_suggestion", true)) {
                wordSuggestionIcon.setImageResource(R.mipmap.iv_t_on);
            } else {
                wordSuggestionIcon.setImageResource(R.mipmap.iv_t_off);
            }

            if (prefs.getBoolean("viberation", true)) {
                vibrationIcon.setImageResource(R.mipmap.iv_t_on);
            } else {
                vibrationIcon.setImageResource(R.mipmap.iv_t_off);
            }

            if (prefs.getBoolean("sound", false)) {
                soundIcon.setImageResource(R.mipmap.iv_t_on);
            } else {
                soundIcon.setImageResource(R.mipmap.iv_t_off);
            }

            if (prefs.getBoolean("preview", true)) {
                previewIcon.setImageResource(R.mipmap.iv_t_on);
            } else {
                previewIcon.setImageResource(R.mipmap.iv_t_off);
            }

        } else {
            languageListShown = false;
            statusPanelShown = false;
            digitKeysShown = false;
            fontPanelShown = false;

            moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);
            selectedLanguageLayout.setVisibility(View.GONE);
            moreSettingLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.VISIBLE);
            customKbdLayout.setVisibility(View.GONE);
            defaultMsgLayout.setVisibility(View.GONE);
            emojiPanel.setVisibility(View.GONE);
            artPagerLayout.setVisibility(View.GONE);
            selectedFontsLayout.setVisibility(View.GONE);

            dictTracker.setText("");
        }
    }
    @Override
    public final void onKey(int primaryCode, int[] keyCodes) {
        try {
            // Delete, done, space and 6001 turn the key preview popup off.
            if (primaryCode == 6001 ||
                    primaryCode == Keyboard.KEYCODE_DELETE ||
                    primaryCode == Keyboard.KEYCODE_DONE ||
                    primaryCode == 32) {
                hidePreview();
            }

            if (primaryCode == Keyboard.KEYCODE_DELETE) {
                hidePreview();

                // getSelectedText(0) is null or empty when nothing is selected, so a plain delete
                // takes this branch.
                if (TextUtils.isEmpty(inputConnection.getSelectedText(0))) {
                    String lastChar = (String) inputConnection.getTextBeforeCursor(1, 0);

                    if (!lastChar.isEmpty()) {
                        char charLast = lastChar.charAt(0);

                        // A deleted space ends the tracked word, so the tracker is cleared first.
                        // A space is no surrogate, so the one-char branch below then
                        // calls deleteLastChar on an empty tracker, which does nothing.
                        if (lastChar.charAt(0) == " ".charAt(0)) {
                            dictTracker.setText("");
                        }

                        // A char is deleted alone and also trimmed from the word tracker. A low
                        // surrogate, the second half of an emoji or other supplementary character,
                        // deletes two, so both halves go together. In that branch the tracker
                        // keeps its text.
                        if (!Character.isLowSurrogate(charLast)) {
                            inputConnection.deleteSurroundingText(1, 0);
                            deleteLastChar();
                        } else {
                            inputConnection.deleteSurroundingText(2, 0);
                        }
                    } else {
                        dictTracker.setText("");
                    }
                } else {
                    // With a selection, committing an empty string replaces the selected text and
                    // so deletes it in one step. The tracker is left as it is.
                    inputConnection.commitText("", 1);
                }

            } else if (primaryCode == Keyboard.KEYCODE_DONE) {
                // Enter ends the word, so the tracker is cleared before the action is sent. The
                // choice of action matches the side enter key in setupKeyboardActions.
                dictTracker.setText("");
                hidePreview();

                int actionCode = (getCurrentInputEditorInfo().imeOptions) & EditorInfo.IME_MASK_ACTION;

                if (actionCode == EditorInfo.IME_ACTION_GO ||
                        actionCode == EditorInfo.IME_ACTION_SEARCH ||
                        actionCode == EditorInfo.IME_ACTION_SEND) {
                    sendDefaultEditorAction(true);
                } else {
                    inputConnection.sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                }

            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                dictTracker.setText("");
                hidePreview();
                // keyboardShifted only sets Keyboard.setShifted on the current layout. It is separate from
                // shiftState and is not reset when another Keyboard is loaded.
                keyboardShifted = !keyboardShifted;
                // Only the shifted state of the loaded Keyboard changes; invalidateAllKeys redraws
                // the key labels.
                keyboard.setShifted(keyboardShifted);
                keyboardView.invalidateAllKeys();

            } else {

                // The cast keeps the low 16 bits of the code, which for codes up to 0xFFFF is
                // exactly that character.
                char typedChar = (char) primaryCode;

                if (primaryCode >= 'A' && primaryCode <= 'Z') {

                    // A nonzero key_font_style replaces the capital with the string FontUtils
                    // gives for it from upperCaseFonts. 0 commits the plain letter.
                    if (prefs.getInt("key_font_style", 0) != 0) {
                        String fontChar = FontUtils.styleUpperCase(primaryCode, FontUtils.upperCaseFonts);
                        inputConnection.commitText(fontChar, 1);
                    } else {
                        inputConnection.commitText(String.valueOf(typedChar), 1);
                    }

                    // A single shift press returns to the base layout after one capital
                    if (shiftState == 1) {
                        shiftState = 0;
                        switchKeyboard(R.xml.qwerty);
                        if (KeyQwerty == null) {
                            KeyQwerty = captureKeyboard();
                        } else {
                            animWallpaperImage.setImageBitmap(KeyQwerty);
                        }
                    }

                } else if (primaryCode != 7001) {
                    // Lower-case letters get their styled form the same way. Digits, symbols and
                    // other scripts are committed as typed.
                    if (primaryCode >= 'a'
                            && primaryCode <= 'z'
                            && prefs.getInt("key_font_style", 0) != 0) {
                        String fontChar = FontUtils.styleLowerCase(primaryCode, FontUtils.lowerCaseFonts);
                        inputConnection.commitText(fontChar, 1);
                    } else {
                        inputConnection.commitText(String.valueOf(typedChar), 1);
                    }
                }
            }

            // Space ends the tracked word after it is committed, so the next letters start a new
            // search.
            if (primaryCode == 32) {
                dictTracker.setText(null);
            }

            // Vibration feedback
            try {
                // A 30 ms pulse on each key. API 26 and later take a VibrationEffect at the
                // default amplitude; older versions use the millisecond call.
                if (prefs.getBoolean("viberation", true)) {
                    Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(30, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(30);
                    }
                }
            } catch (Exception ignored) {
            }

            // Key sound
            if (prefs.getBoolean("sound", false)) {
                if (mediaPlayer != null) {
                    // MediaPlayer.start after pause resumes at the paused position rather than
                    // from the beginning of the sound.
                    if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                    mediaPlayer.start();
                }
            }

        } catch (Exception ignored) {
        }
    }

    @Override
    public final void swipeDown() {
    }

    @Override
    public final void swipeLeft() {
    }

    @Override
    public final void swipeRight() {
    }

    @Override
    public final void swipeUp() {
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public final void onPress(int primaryCode) {
        try {
            if (primaryCode == Keyboard.KEYCODE_DELETE ||
                    primaryCode == Keyboard.KEYCODE_DONE ||
                    primaryCode == 32) {
                hidePreview();
            } else if (primaryCode == 7001) {
                // Emoji key opens the emoji panel
                hidePreview();
                // Shows the emoji pages in place of the keys. Unlike the toolbar emoji button,
                // this sets no emojiPanelShown flag and leaves the toolbar icons as they are.
                keyboardPanelShown = false;
                digitKeysShown = false;
                statusPanelShown = false;
                fontPanelShown = false;
                languageListShown = false;
                artPanelShown = false;

                selectedLanguageLayout.setVisibility(View.GONE);
                selectedFontsLayout.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.VISIBLE);
                defaultMsgLayout.setVisibility(View.GONE);
                customKbdLayout.setVisibility(View.GONE);
                artPagerLayout.setVisibility(View.GONE);
            } else if ((primaryCode >= 5001 && primaryCode <= 5015) ||
                    (primaryCode >= 6001 && primaryCode <= 6060)) {

                // Most mode codes come in pairs: one loads a second page and caches its image, the
                // other returns to the saved language layout. 5001 and 5002 are the shift pair,
                // and 6011 and 6012 the hindi2 pair.
                if (primaryCode == 5001) {
                    shiftState = 1;
                    hidePreview();
                    switchKeyboard(R.xml.eng_qwerty_captial);
                    // Each layout's composed image is captured once and then reused from its
                    // field. captureKeyboard sets the image itself, so only the reuse branch calls
                    // setImageBitmap. onStartInputView nulls all of these fields, and a language
                    // change nulls KeyQwerty and Key123.
                    if (KeyShift == null) KeyShift = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyShift);

                } else if (primaryCode == 5002) {
                    shiftState = 0;
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 5011) {
                    // onKey does not reset shiftState 2 after a capital, so the caps-lock layout
                    // stays until 5002 or the 123 button.
                    shiftState = 2;
                    hidePreview();
                    switchKeyboard(R.xml.eng_qwert_cap_lock);
                    if (KeyShift == null) KeyShift = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyShift);

                } else if (primaryCode == 5003) {
                    hidePreview();
                    switchKeyboard(R.xml.sym_qwerty_guj2);
                    if (KeyGu2Qwerty == null) KeyGu2Qwerty = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyGu2Qwerty);

                } else if (primaryCode == 5004) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 5005) {
                    hidePreview();
                    switchKeyboard(R.xml.sym_qwerty2);
                    if (KeySym2 == null) KeySym2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeySym2);

                } else if (primaryCode == 5006) {
                    hidePreview();
                    switchKeyboard(R.xml.sym_qwerty3);
                    if (KeySym3 == null) KeySym3 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeySym3);

                } else if (primaryCode == 6045) {
                    hidePreview();
                    switchKeyboard(R.xml.sym_qwerty1);
                    if (KeySym == null) KeySym = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeySym);

                } else if (primaryCode == 6011) {
                    hidePreview();
                    switchKeyboard(R.xml.hindi2);
                    if (KeyHi2 == null) KeyHi2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyHi2);

                } else if (primaryCode == 6012) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6013) {
                    hidePreview();
                    switchKeyboard(R.xml.gujarati2);
                    if (KeyGu2 == null) KeyGu2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyGu2);

                } else if (primaryCode == 6014) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6015) {
                    hidePreview();
                    switchKeyboard(R.xml.urdu2);
                    if (KeyUr2 == null) KeyUr2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyUr2);

                } else if (primaryCode == 6016) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6017) {
                    hidePreview();
                    switchKeyboard(R.xml.bulgarian2);
                    if (KeyBu2 == null) KeyBu2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyBu2);

                } else if (primaryCode == 6018) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6019) {
                    hidePreview();
                    switchKeyboard(R.xml.georgian2);
                    if (KeyGio2 == null) KeyGio2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyGio2);

                } else if (primaryCode == 6020) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6021) {
                    hidePreview();
                    switchKeyboard(R.xml.greek2);
                    if (KeyGek2 == null) KeyGek2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyGek2);

                } else if (primaryCode == 6022) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6023) {
                    hidePreview();
                    switchKeyboard(R.xml.japanese2);
                    if (KeyJap2 == null) KeyJap2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyJap2);

                } else if (primaryCode == 6024) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6025) {
                    hidePreview();
                    switchKeyboard(R.xml.korean2);
                    if (KeyKor2 == null) KeyKor2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyKor2);

                } else if (primaryCode == 6026) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6027) {
                    hidePreview();
                    switchKeyboard(R.xml.norwegian2);
                    if (KeyNor2 == null) KeyNor2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyNor2);

                } else if (primaryCode == 6028) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6029) {
                    hidePreview();
                    switchKeyboard(R.xml.russian2);
                    if (KeyRus2 == null) KeyRus2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyRus2);

                } else if (primaryCode == 6030 || primaryCode == 6031) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6032) {
                    hidePreview();
                    switchKeyboard(R.xml.serbian2);
                    if (KeySer2 == null) KeySer2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeySer2);

                } else if (primaryCode == 6033) {
                    hidePreview();
                    switchKeyboard(R.xml.swedish2);
                    if (KeySwe2 == null) KeySwe2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeySwe2);

                } else if (primaryCode == 6034) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6035) {
                    hidePreview();
                    try {
                        // This branch composes the new layout at once with composeBackground,
                        // which caches nothing. switchKeyboard below then loads thai2 again and
                        // fills KeyThai2 on first use.
                        keyboard = new Keyboard(this, R.xml.thai2);
                        keyboardView.setKeyboard(keyboard);
                        keyboardView.invalidate();
                        composeBackground();
                    } catch (Exception ignored) {
                    }
                    switchKeyboard(R.xml.thai2);
                    if (KeyThai2 == null) KeyThai2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyThai2);

                } else if (primaryCode == 6036) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6037) {
                    hidePreview();
                    switchKeyboard(R.xml.turkish2);
                    if (KeyTrk2 == null) KeyTrk2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyTrk2);

                } else if (primaryCode == 6038) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6039) {
                    hidePreview();
                    switchKeyboard(R.xml.ukrainian2);
                    if (KeyUk2 == null) KeyUk2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyUk2);

                } else if (primaryCode == 6040) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6041) {
                    hidePreview();
                    switchKeyboard(R.xml.azerty2);
                    if (KeyAzW2 == null) KeyAzW2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyAzW2);

                } else if (primaryCode == 6042) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6043) {
                    hidePreview();
                    switchKeyboard(R.xml.qwertzy2);
                    if (KeyYQw2 == null) KeyYQw2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyYQw2);

                } else if (primaryCode == 6044) {
                    hidePreview();
                    restoreLanguageKeyboard();

                } else if (primaryCode == 6046) {
                    hidePreview();
                    switchKeyboard(R.xml.sym_qwerty_guj1);
                    if (KeyGu1Qwerty == null) KeyGu1Qwerty = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyGu1Qwerty);

                } else if (primaryCode == 6047) {
                    hidePreview();
                    switchKeyboard(R.xml.sym_qwerty_guj2);
                    if (KeyGu2Qwerty == null) KeyGu2Qwerty = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyGu2Qwerty);

                } else if (primaryCode == 6048) {
                    hidePreview();
                    switchKeyboard(R.xml.sym_qwerty1);
                    if (KeySym == null) KeySym = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeySym);

                } else if (primaryCode == 6049) {
                    hidePreview();
                    switchKeyboard(R.xml.bulgarian_sym_quwery1);
                    if (KeyBuSym1 == null) KeyBuSym1 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyBuSym1);

                } else if (primaryCode == 6050) {
                    hidePreview();
                    switchKeyboard(R.xml.bulgarian_sym_quwery2);
                    if (KeyBuSym2 == null) KeyBuSym2 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyBuSym2);

                } else if (primaryCode == 6051) {
                    hidePreview();
                    switchKeyboard(R.xml.bulgarian_sym_quwery3);
                    if (KeyBuSym3 == null) KeyBuSym3 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyBuSym3);

                } else if (primaryCode == 6052) {
                    hidePreview();
                    switchKeyboard(R.xml.bulgarian_sym_quwery1);
                    if (KeyBuSym1 == null) KeyBuSym1 = captureKeyboard();
                    else animWallpaperImage.setImageBitmap(KeyBuSym1);
                }

            } else if (prefs.getBoolean("preview", true)) {
                // Show preview if enabled
                keyboardView.setPreviewEnabled(true);
            } else {
                hidePreview();
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
    }

    @Override
    public final void onRelease(int primaryCode) {

        // Skip release handling for control keys, shift states, and modifier keys
        if (primaryCode == Keyboard.KEYCODE_DELETE ||
                primaryCode == Keyboard.KEYCODE_DONE ||
                primaryCode == 32 || // Space key
                primaryCode == 7001 || // Emoji key
                (primaryCode >= 5001 && primaryCode <= 5015) || // Shift and auxiliary keys
                (primaryCode >= 6001 && primaryCode <= 6060) || // Function and language mode keys
                primaryCode == Keyboard.KEYCODE_SHIFT) {
            return;
        }

        try {
            // These are the platform values for text password (129), number password (18),
            // visible password (145) and web password (225), compared on class and variation so
            // that flags such as no-suggestions do not hide them.
            int passwordType = inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
            if (passwordType == 129 || passwordType == 18 || passwordType == 145 || passwordType == 225) {
                return; // Skip processing for password input types
            }

            // Skip control key codes
            if (primaryCode == Keyboard.KEYCODE_DELETE || primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_SHIFT) {
                return;
            }

            char typedChar = (char) primaryCode;

            // Add character to dictionary word tracker; number fields only take digits
            if ((primaryCode >= '0' && primaryCode <= '9') || (inputType != InputType.TYPE_CLASS_NUMBER && inputType != InputType.TYPE_CLASS_PHONE)) {
                // Example: in a plain text field whose tracker holds "ca", releasing t appends it.
                // The tracker then reads "cat" and the watcher searches for cat%.
                appendText(String.valueOf(typedChar));
            } else {
                // Number and phone fields with no flags. onKey has
                // already committed the character, so this branch only keeps non-digits out of the
                // tracker.
                Toast.makeText(getApplicationContext(), "Type Numbers", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Appends to the tracker, which reruns the suggestion search through its watcher. It is static
     * so callers without the service can feed it. A missing tracker throws inside the try and is
     * ignored.
     */
    public static void appendText(String emoji) {
        try {
            String currentText = dictTracker.getText().toString();
            String newText = currentText + emoji;
            dictTracker.setText(newText);
        } catch (Exception e) {
        }
    }

    /**
     * Trims one UTF-16 unit from the tracker, so "cat" becomes "ca". On an empty tracker
     * deleteCharAt(-1) throws StringIndexOutOfBoundsException, a subtype of
     * IndexOutOfBoundsException, which is caught, so the call does nothing.
     */
    public static void deleteLastChar() {
        try {
            String currentText = dictTracker.getText().toString();
            StringBuffer sbLast = new StringBuffer(currentText);
            sbLast.deleteCharAt(sbLast.length() - 1);
            currentText = sbLast.toString();
            dictTracker.setText(currentText);
        } catch (IndexOutOfBoundsException ignored) {
        }
    }

    /**
     * Character.toChars gives one char for code points up to 0xFFFF and a surrogate pair above
     * that, so 0x1F600 yields a string of length 2. An invalid code point throws
     * IllegalArgumentException.
     */
    public static String codePointToString(int codePoint) {
        return new String(Character.toChars(codePoint));
    }
    /**
     * Commits the text with the cursor placed after it, then empties the tracker so the next word
     * starts its own search. Unlike appendText it has no try block, so failures reach the caller.
     */
    public static void commitAndClear(String text) {
        inputConnection.commitText(text, 1);
        dictTracker.setText("");
    }



    /**
     * Opens or closes the settings rows by keyboardPanelShown. Opening reloads the selected
     * languages from the database every time. Closing empties the tracker and reloads the saved
     * layout, showing KeyQwerty or capturing it again when a language change has nulled it.
     */
    public final void toggleMoreSettingsPanel() {
        try {
            statusPanelShown = false;
            digitKeysShown = false;
            artPanelShown = false;
            fontPanelShown = false;
            languageListShown = false;
            emojiPanelShown = false;

            if (!keyboardPanelShown) {
                keyboardPanelShown = true;
                moreSettingIcon.setImageResource(R.mipmap.iv_qwerty_kbd);
                selectedLanguageLayout.setVisibility(View.GONE);
                moreSettingLayout.setVisibility(View.VISIBLE);
                keyboardLayout.setVisibility(View.VISIBLE);
                customKbdLayout.setVisibility(View.GONE);
                defaultMsgLayout.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.GONE);
                artPagerLayout.setVisibility(View.GONE);
                selectedFontsLayout.setVisibility(View.GONE);
                loadLanguages();

            } else {
                keyboardPanelShown = false;
                statusPanelShown = false;
                digitKeysShown = false;
                moreSettingIcon.setImageResource(R.mipmap.iv_km_setting);
                selectedLanguageLayout.setVisibility(View.GONE);
                moreSettingLayout.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.VISIBLE);
                customKbdLayout.setVisibility(View.VISIBLE);
                defaultMsgLayout.setVisibility(View.GONE);
                emojiPanel.setVisibility(View.GONE);
                artPagerLayout.setVisibility(View.GONE);
                selectedFontsLayout.setVisibility(View.GONE);
                dictTracker.setText("");

                restoreLanguageKeyboard();

            }
        } catch (Exception e) {
        }
    }

    /**
     * Opening also sets keyboardPanelShown, so the settings button can close the font list, and
     * rebuilds that list. Closing restores the saved layout. Unlike the status and art toggles, it
     * has no try block.
     */
    public final void toggleFontPanel() {
        keyboardPanelShown = false;
        statusPanelShown = false;
        digitKeysShown = false;
        artPanelShown = false;
        languageListShown = false;
        emojiPanelShown = false;
        if (!fontPanelShown) {
            fontPanelShown = true;
            keyboardPanelShown=true;
            fontIcon.setImageResource(R.mipmap.iv_qwerty_kbd);
            defaultMsgLayout.setVisibility(View.GONE);
            artPagerLayout.setVisibility(View.GONE);
            customKbdLayout.setVisibility(View.GONE);
            keyboardLayout.setVisibility(View.VISIBLE);
            emojiPanel.setVisibility(View.GONE);
            moreSettingLayout.setVisibility(View.GONE);
            selectedLanguageLayout.setVisibility(View.GONE);
            selectedFontsLayout.setVisibility(View.VISIBLE);
            loadFontList();
        } else {
            fontPanelShown = false;
            fontIcon.setImageResource(R.mipmap.iv_key_font_style);
            defaultMsgLayout.setVisibility(View.GONE);
            artPagerLayout.setVisibility(View.GONE);
            customKbdLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.VISIBLE);
            emojiPanel.setVisibility(View.GONE);
            moreSettingLayout.setVisibility(View.GONE);
            selectedLanguageLayout.setVisibility(View.GONE);
            selectedFontsLayout.setVisibility(View.GONE);
            restoreLanguageKeyboard();
        }
    }

    @Override
    public final void onText(CharSequence text) {
    }

    /**
     * Refills EmojiCatalog.languageNames with the rows marked frtyone_lang_selected=1, in query
     * order, and gives the list a new adapter. It also clears languageIds and languageEnabled. A
     * failure after the clears leaves the lists empty.
     */
    public final void loadLanguages() {
        try {
            EmojiCatalog.languageNames.clear();
            EmojiCatalog.languageIds.clear();
            EmojiCatalog.languageEnabled.clear();

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Only frtyone_lang_name is read, so languageIds and languageEnabled stay empty after
            // the clears above.
            Cursor langCursor = db.rawQuery("select frtyone_lang_name from frtyone_language where frtyone_lang_selected=1", null);
            String langName;
            while (langCursor.moveToNext()) {
                langName = langCursor.getString(0);
                EmojiCatalog.languageNames.add(langName);
            }
            langCursor.close();
            // A new adapter is made on each load and kept in the static languageAdapter, which the
            // list click notifies.
            languageAdapter = new LanguageAdapter(getApplicationContext(), EmojiCatalog.languageNames);
            selectedLanguageList.setAdapter(languageAdapter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fills categoryIds from column 0 and categoryNames from column 1 of frtyone_category, highest id
     * first. If the database is locked, the cursor stays null and the loop throws after the lists
     * were cleared, so both lists end up empty.
     */
    public final void loadCategories() {
        try {
            Cursor catCursor = null;
            try {
                catCursor = dbHelper.getReadableDatabase().rawQuery("select * from frtyone_category order by frtyone_cat_id desc", null);
            } catch (SQLiteDatabaseLockedException ignored) {
            }
            EmojiCatalog.categoryNames.clear();
            EmojiCatalog.categoryIds.clear();

            while (catCursor.moveToNext()) {
                EmojiCatalog.categoryIds.add(catCursor.getInt(0));
                EmojiCatalog.categoryNames.add(catCursor.getString(1));
            }
            catCursor.close();
            // The categories fill defaultMsgList, the list inside the status panel that
            // toggleStatusPanel shows.
            CategoryAdapter categoryAdapter = new CategoryAdapter(getApplicationContext(), EmojiCatalog.categoryNames);
            defaultMsgList.setAdapter(categoryAdapter);
        } catch (Exception ignored) {
        }
    }

    /**
     * Shows defaultMsgLayout with the categories from loadCategories in place of the keys, and
     * sets keyboardPanelShown as well. Closing shows the keys again without reloading a layout.
     */
    private void toggleStatusPanel() {
        try {
            keyboardPanelShown = false;
            digitKeysShown = false;
            artPanelShown = false;
            languageListShown = false;
            fontPanelShown = false;
            emojiPanelShown = false;
            if (!statusPanelShown) {
                statusPanelShown = true;
                keyboardPanelShown=true;
                statusIcon.setImageResource(R.mipmap.iv_qwerty_kbd);
                defaultMsgLayout.setVisibility(View.VISIBLE);
                selectedLanguageLayout.setVisibility(View.GONE);
                customKbdLayout.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.VISIBLE);
                emojiPanel.setVisibility(View.GONE);
                artPagerLayout.setVisibility(View.GONE);
                moreSettingLayout.setVisibility(View.GONE);
                loadCategories();
            } else {
                statusPanelShown = false;
                keyboardPanelShown = false;
                digitKeysShown = false;
                statusIcon.setImageResource(R.mipmap.frtyone_status);
                defaultMsgLayout.setVisibility(View.GONE);
                selectedLanguageLayout.setVisibility(View.GONE);
                customKbdLayout.setVisibility(View.VISIBLE);
                keyboardLayout.setVisibility(View.VISIBLE);
                emojiPanel.setVisibility(View.GONE);
                artPagerLayout.setVisibility(View.GONE);
                moreSettingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Shows the art pager in place of the keys and sets keyboardPanelShown as well. Closing shows
     * the keys again without reloading a layout.
     */
    private void toggleArtPanel() {
        try {
            keyboardPanelShown = false;
            digitKeysShown = false;
            statusPanelShown = false;
            fontPanelShown = false;
            languageListShown = false;
            emojiPanelShown = false;
            if (!artPanelShown) {
                artPanelShown = true;
                keyboardPanelShown = true;
                artIcon.setImageResource(R.mipmap.iv_qwerty_kbd);
                defaultMsgLayout.setVisibility(View.GONE);
                artPagerLayout.setVisibility(View.VISIBLE);
                customKbdLayout.setVisibility(View.GONE);
                keyboardLayout.setVisibility(View.VISIBLE);
                emojiPanel.setVisibility(View.GONE);
                selectedLanguageLayout.setVisibility(View.GONE);
                selectedFontsLayout.setVisibility(View.GONE);
                moreSettingLayout.setVisibility(View.GONE);
                loadCategories();
            } else {
                artPanelShown = false;
                keyboardPanelShown = false;
                digitKeysShown = false;
                statusPanelShown = false;
                artIcon.setImageResource(R.mipmap.frtyone_km_art);
                defaultMsgLayout.setVisibility(View.GONE);
                artPagerLayout.setVisibility(View.GONE);
                customKbdLayout.setVisibility(View.VISIBLE);
                keyboardLayout.setVisibility(View.VISIBLE);
                emojiPanel.setVisibility(View.GONE);
                selectedLanguageLayout.setVisibility(View.GONE);
                selectedFontsLayout.setVisibility(View.GONE);
                moreSettingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Rebuilds the strip for the typed word. It shows up to three dictionary words that start with
     * the word. If fewer than three are found, words that contain it elsewhere fill the remaining
     * places.
     */
    public final void showPrefixSuggestions(String prefix) {
        Cursor suggestionCursor = null;
        try {
            suggestionContainer.removeAllViews();
            suggestionScroll.setVisibility(View.VISIBLE);
            // Reset before the query, so the containing search can tell whether this search found
            // anything.
            lastSuggestion = "";

            int suggestionLimit = 3;
            int prefixMatchedCount = 0;

            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                // The prefix is bound as a parameter. SQLite LIKE ignores ASCII case by default,
                // so "ca" also matches "Cat", and a % or _ in the typed word acts as a wildcard.
                suggestionCursor = db.rawQuery("select frtyone_dict_word from frtyone_dictionary where frtyone_dict_word like ? limit " + suggestionLimit,
                        new String[]{prefix + "%"});
            } catch (SQLException ignored) {
            }

            if (suggestionCursor.getCount() == 0) {
                // No prefix-based suggestions found
                prefixMatchedCount = 0;
            } else {
                // Each row inflated below gets a click listener and a long-click that deletes the
                // word from the dictionary.
                prefixMatchedCount = suggestionCursor.getCount();
                while (suggestionCursor.moveToNext()) {
                    addWordRow.setVisibility(View.GONE);
                    View suggestionView = layoutInflater.inflate(R.layout.frtyone_raw_key_suggestion, null);
                    TextView tvSearchWord = suggestionView.findViewById(R.id.tv_search_word);
                    tvSearchWord.setVisibility(View.VISIBLE);

                    String word = suggestionCursor.getString(0);
                    tvSearchWord.setText(word);
                    // Remember last added suggestion to avoid duplicating in containing section
                    lastSuggestion = word;

                    // Long-click to delete a suggestion from dictionary and view
                    tvSearchWord.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            try {
                                if (dbHelper.deleteWord(tvSearchWord.getText().toString())) {
                                    // Removes as many characters before the cursor as the tracker
                                    // holds, which takes the typed part of the word out of the
                                    // field. With a tracker of "ca", that is two characters.
                                    inputConnection.deleteSurroundingText(dictTracker.getText().toString().length(), 0);
                                    Toast.makeText(getApplicationContext(), "Delete " + tvSearchWord.getText().toString(), Toast.LENGTH_SHORT).show();
                                    suggestionContainer.removeView(tvSearchWord);
                                    suggestionContainer.invalidate();
                                    dictTracker.setText("");
                                } else {
                                    Toast.makeText(getApplicationContext(), "not delete", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception ignored) {
                            }
                            return true;
                        }
                    });

                    tvSearchWord.setOnClickListener(new SuggestionClickListener(tvSearchWord));
                    suggestionContainer.addView(suggestionView);
                }

                if (suggestionCursor.getCount() >= suggestionLimit) {
                    // We already have enough results from prefix matches
                    return;
                }
                // We have fewer prefix matches than the limit, so fetch additional (containing) matches
                suggestionLimit = suggestionLimit - prefixMatchedCount;
            }

            // Fetch additional/containing matches to fill up to the limit
            try {
                showContainingSuggestions(prefix, suggestionLimit);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception ignored) {
        } finally {
            if (suggestionCursor != null) suggestionCursor.close();
        }
    }

    /**
     * Adds up to limit words containing query but not starting with it, as the prefix search has
     * shown those. Any failure ends the call silently with the strip as far as it got.
     */
    public final void showContainingSuggestions(String query, int limit) {
        Cursor suggestionCursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            try {
                // Example with the query "at": "cat" matches the first pattern and not the second,
                // so it is added. "atom" matches both, so it is left out.
                suggestionCursor = db.rawQuery("select frtyone_dict_word from frtyone_dictionary where frtyone_dict_word like ? and frtyone_dict_word not like ? limit " + limit,
                        new String[]{"%" + query + "%", query + "%"});
            } catch (SQLException ignored) {
            }

            // An empty result with lastSuggestion still empty means the prefix search found
            // nothing too. Only then is the add-word row shown in place of the strip.
            if (suggestionCursor.getCount() == 0 && lastSuggestion.isEmpty()) {
                // No matching entries
                suggestionScroll.setVisibility(View.GONE);
                addWordRow.setVisibility(View.VISIBLE);
                return;
            }

            // Ensure addWordRow is hidden and suggestionScroll is visible when suggestions exist
            addWordRow.setVisibility(View.GONE);
            suggestionScroll.setVisibility(View.VISIBLE);

            while (suggestionCursor.moveToNext()) {
                // Avoid duplicating the last prefix-matched suggestion already shown
                String candidateWord = suggestionCursor.getString(0);
                // The query already leaves out the prefix matches, the last one included.
                if (candidateWord.equals(lastSuggestion)) {
                    continue;
                }
                View suggestionView = layoutInflater.inflate(R.layout.frtyone_raw_key_suggestion, null);
                TextView tvSearchWord = suggestionView.findViewById(R.id.tv_search_word);
                tvSearchWord.setVisibility(View.VISIBLE);

                tvSearchWord.setText(suggestionCursor.getString(0));

                // Long-click to delete a suggestion from dictionary and view
                tvSearchWord.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            if (dbHelper.deleteWord(tvSearchWord.getText().toString())) {
                                // Same deletion as in the prefix rows: the tracker's length in
                                // characters is removed before the cursor.
                                inputConnection.deleteSurroundingText(dictTracker.getText().toString().length(), 0);
                                Toast.makeText(getApplicationContext(), "Delete " + tvSearchWord.getText().toString(), Toast.LENGTH_SHORT).show();
                                suggestionContainer.removeView(tvSearchWord);
                                suggestionContainer.invalidate();
                                dictTracker.setText("");
                            } else {
                                Toast.makeText(getApplicationContext(), "not delete", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ignored) {
                        }
                        return true;
                    }
                });

                tvSearchWord.setOnClickListener(new SuggestionClickListener(tvSearchWord));
                suggestionContainer.addView(suggestionView);
            }
        } catch (Exception ignored) {
        } finally {
            if (suggestionCursor != null) suggestionCursor.close();
        }
    }


    /**
     * Composes the current KeyboardView drawing with themeBackground, shows the result on
     * animWallpaperImage and returns it for the caller to cache. The result has the keyboard's
     * size, and the background is drawn unscaled at 0,0. If the view has no drawing yet, null is
     * returned, the caller's cache stays null and the next show captures again.
     */
    public final Bitmap captureKeyboard() {
        Bitmap bitmap = null;
        try {
            // getDrawingCache is null before the view is laid out. The exception that follows on
            // the null is caught, and the method returns null.
            keyboardView.setDrawingCacheEnabled(true);
            keyboardView.buildDrawingCache();

            Bitmap foreground = keyboardView.getDrawingCache();
            if (keyboardView.isDrawingCacheEnabled()) {
                keyboardView.buildDrawingCache(false);
            }

            bitmap = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            // Cut the keys out of the theme background
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            // XOR keeps a pixel where only one of the two bitmaps is opaque and clears it where
            // both are. So where keys and background are both opaque the result is transparent,
            // and elsewhere the background or the key shows.
            canvas.drawBitmap(themeBackground, 0f, 0f, null);
            canvas.drawBitmap(foreground, 0f, 0f, paint);
            paint.setXfermode(null);

            animWallpaperImage.setImageBitmap(bitmap);

        } catch (Exception ignored) {
        }

        return bitmap;
    }

    /**
     * Turns the KeyboardView's key popup off. onPress turns it back on for ordinary keys when the
     * preview preference is set.
     */
    public final void hidePreview() {
        keyboardView.setPreviewEnabled(false);
    }

    /**
     * Takes themeBackground from the gradient view when defalt_theme is on. Otherwise it takes it
     * from the dark/blur layer, which is made visible first so it appears in the capture. Every
     * later captureKeyboard composes against this bitmap. The composed image is stored as
     * KeyQwerty, whatever layout is loaded at the time.
     */
    public final void captureThemeImage() {
        try {
            keyboardView.setDrawingCacheEnabled(true);
            keyboardView.buildDrawingCache();
            Bitmap foreground = keyboardView.getDrawingCache();
            if (keyboardView.isDrawingCacheEnabled()) {
                keyboardView.buildDrawingCache(false);
            }

            if (prefs.getBoolean("defalt_theme", true)) {
                // The default theme samples gradBgImage alone, so the dark and blur layers are
                // hidden for it.
                darkImage.setVisibility(View.GONE);
                blurImage.setVisibility(View.GONE);

                gradBgImage.setDrawingCacheEnabled(true);
                gradBgImage.buildDrawingCache();
                themeBackground = gradBgImage.getDrawingCache();
                if (gradBgImage.isDrawingCacheEnabled()) {
                    gradBgImage.buildDrawingCache(false);
                }
            } else {
                darkImage.setVisibility(View.VISIBLE);
                blurImage.setVisibility(View.VISIBLE);
                darkBlurLayout.setDrawingCacheEnabled(true);
                darkBlurLayout.buildDrawingCache();
                themeBackground = darkBlurLayout.getDrawingCache();
                if (darkBlurLayout.isDrawingCacheEnabled()) {
                    darkBlurLayout.buildDrawingCache(false);
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawBitmap(themeBackground, 0f, 0f, null);
            canvas.drawBitmap(foreground, 0f, 0f, paint);
            paint.setXfermode(null);
            animWallpaperImage.setImageBitmap(bitmap);
            // Cached as KeyQwerty, so restoreLanguageKeyboard can reuse it without another
            // capture.
            KeyQwerty = bitmap;
        } catch (Exception ignored) {
        }

    }

    /**
     * Shows the same keys-over-theme composition as captureKeyboard but returns and caches
     * nothing. The next show of that layout composes again unless a caller stores an image.
     */
    public final void composeBackground() {
        try {
            keyboardView.setDrawingCacheEnabled(true);
            keyboardView.buildDrawingCache();
            Bitmap foreground = keyboardView.getDrawingCache();
            if (keyboardView.isDrawingCacheEnabled()) {
                keyboardView.buildDrawingCache(false);
            }

            Bitmap bitmap = Bitmap.createBitmap(foreground.getWidth(), foreground.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
            canvas.drawBitmap(themeBackground, 0f, 0f, null);
            canvas.drawBitmap(foreground, 0f, 0f, paint);
            paint.setXfermode(null);
            animWallpaperImage.setImageBitmap(bitmap);
        } catch (Exception ignored) {
        }
    }

    /**
     * Captures now and again after 100 ms. The first capture may run before the new layout and
     * background are drawn; the delayed one overwrites themeBackground and KeyQwerty. Also restarts
     * the gradient animation with a 10 ms fade in and a 500 ms fade out between frames.
     */
    public final void refreshBackground() {
        try {
            // The Handler posts to this thread's looper, which gives the views 100 ms to draw
            // before the second capture.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    captureThemeImage();
                }
            }, 100);

            captureThemeImage();

            gradAnimImage.setImageResource(0);
            gradAnimImage.setBackgroundResource(0);
            // The background is cleared and set again, then started with its own fade timings. The
            // cast throws if the drawable is not an animation list, and the catch absorbs that.
            gradAnimImage.setBackgroundResource(R.drawable.gradient_animation);
            AnimationDrawable gradientAnimation = (AnimationDrawable) gradAnimImage.getBackground();
            gradientAnimation.setEnterFadeDuration(10);
            gradientAnimation.setExitFadeDuration(500);
            gradientAnimation.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads a layout into the view without touching any image; each caller then captures or shows
     * a cached bitmap. If the layout fails to load, the exception comes before the assignment, so
     * the previous keyboard stays.
     */
    public final void switchKeyboard(int layoutId) {
        try {
            keyboard = new Keyboard(this, layoutId);
            keyboardView.setKeyboard(keyboard);
            keyboardView.invalidate();
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns to the layout saved in selected_lang_id and shows its image. It captures a new one
     * if onStartInputView or a language change has cleared KeyQwerty.
     */
    public final void restoreLanguageKeyboard() {
        try {
            keyboard = new Keyboard(getApplicationContext(), prefs.getInt("selected_lang_id", R.xml.qwerty));
            keyboardView.setKeyboard(keyboard);
            keyboardView.invalidate();

            if (KeyQwerty == null) {
                KeyQwerty = captureKeyboard();
            } else {
                // The view is cleared and made visible first, so the cached image replaces
                // whatever layout image was shown last.
                animWallpaperImage.setImageBitmap(null);
                animWallpaperImage.setVisibility(View.VISIBLE);
                animWallpaperImage.setImageBitmap(KeyQwerty);
                animWallpaperImage.invalidate();
            }
        } catch (Exception ignored) {
        }
    }

}
