/*
 * Checks the app's entry screens under Robolectric: the splash's first-launch defaults and delayed
 * hop to Home, the enable-keyboard icon choosing where to go from the IME state, Home tiles with
 * and without a loaded interstitial, the enable screen's result, and the web search screen.
 * online() runs before each test, fixing the Home visit counter and reporting a connected network.
 * Started activities and services are read from ShadowApplication through next() and
 * getNextStartedService, and delays are passed by advancing the main looper's clock with idleFor.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.quavetia.frtyone.frtyone_actvities.*;
import com.quavetia.frtyone.frtyone_service.FrtyOneDictService;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.emoji.EmojiCatalog;

/** Launcher, enable screens, Home tiles with the interstitial, and the search screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashHomeTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void online() {
        // Starting at 1 means the first Home built in a test loads no interstitial, which
        // tileOpensAtOnce relies on; tests that want an ad set it back to 0.
        EmojiCatalog.homeVisitCount = 1;
        // Reports connected Wi-Fi, since the interstitial test shows no ad loads without an active
        // network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
    }

    private Intent next() {
        // Pops the next started activity, or null if none, so consecutive calls see successive
        // starts.
        return shadowApp.getNextStartedActivity();
    }

    private static void idleFor(long ms) {
        // Advances the main looper's fake clock, running any delayed tasks that fall due within
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static void assertOpens(Class<?> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
    }

    private InputMethodInfo ourIme() throws Exception {
        // Uses the first service the package manager resolves for the android.view.InputMethod
        // action, taken here to be the app's own keyboard.
        return new InputMethodInfo(app, app.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA).get(0));
    }

    /**
     * Sets both the enabled IME list and the current default IME id, the two things the enable
     * icon is tested against.
     */
    private void setIme(List<InputMethodInfo> enabled, InputMethodInfo current) {
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(enabled);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, current.getId());
    }

    private HomeActivity home() {
        // Each call builds a new Home and so counts as one more Home visit for the interstitial
        // schedule.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ImeHarness.idle();
        return home;
    }

    @Test
    public void splashSetsUpOnFirstLaunchOnlyAndOpensHomeAfterASecond() {
        // Measured from launch, so the wait below does not depend on how long the preference
        // checks take.
        long launched = SystemClock.uptimeMillis();
        Robolectric.buildActivity(FrtyOneSplashActivity.class).setup();
        SharedPreferences p = ImeHarness.prefs();
        // Each fallback is the opposite of the expected value, so a key that was never written
        // fails the check.
        assertTrue(p.getBoolean("word_suggestion", false) && p.getBoolean("preview", false)
                && p.getBoolean("viberation", false));
        assertFalse(p.getBoolean("auto_capital", true) || p.getBoolean("sound", true)
                || p.getBoolean("animation", true));
        assertOpens(FrtyOneDictService.class, shadowApp.getNextStartedService());
        // Example: if 3 ms passed since launch, this idles 996 ms, reaching 999 ms; Home must not
        // be open yet, and one more millisecond, at 1000 ms, opens it.
        idleFor(launched + 999 - SystemClock.uptimeMillis());
        assertNull(next());
        idleFor(1);
        assertOpens(HomeActivity.class, next());

        // A second launch with sound already true must keep it and start no service, so the setup
        // runs only on first launch.
        shadowApp.clearStartedServices();
        p.edit().putBoolean("sound", true).commit();
        Robolectric.buildActivity(FrtyOneSplashActivity.class).setup();
        assertTrue(p.getBoolean("sound", false));
        assertNull(shadowApp.getNextStartedService());
    }

    @Test
    public void enableIconOpensSettingsPickerOrHome() throws Exception {
        InputMethodInfo ours = ourIme();
        InputMethodInfo other = new InputMethodInfo("other.ime", "other.ime.Ime", "Other", "");
        for (Class<? extends Activity> cls : List.of(FrtyOneSplashActivity.class, EnableActivity.class)) {
            View icon = Robolectric.buildActivity(cls).setup().get().findViewById(R.id.iv_enable_kbd);
            // setIme runs after the screen is built but before each click, so the icon must read
            // the IME state at click time.
            setIme(List.of(other), other);
            icon.performClick();
            // Ours not enabled: the system input method settings open.
            assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, next().getAction());
            setIme(List.of(ours, other), other);
            icon.performClick();
            // Ours enabled but not current, here and in the next case: no activity starts.
            assertNull(next());
            setIme(List.of(ours), other);
            icon.performClick();
            assertNull(next());
            setIme(List.of(other, ours), ours);
            icon.performClick();
            // Ours current: Home opens.
            assertOpens(HomeActivity.class, next());
        }
    }

    @Test
    public void tileOpensAtOnceWithoutAdAndAfterTheAdWithOne() {
        HomeActivity home = home();
        // With the count at 1 from online(), no ad is loaded and the theme tile opens MainActivity
        // straight away.
        assertNull(home.interstitialAd);
        home.findViewById(R.id.ll_theme).performClick();
        assertOpens(MainActivity.class, next());

        EmojiCatalog.homeVisitCount = 0;
        home = home();
        assertNotNull(home.interstitialAd);
        home.findViewById(R.id.ll_photo).performClick();
        // With an ad loaded, the tile shows the loading dialog first and PhotoActivity starts only
        // after 800 ms, not at 799; the ad is then cleared.
        assertTrue(home.loadingDialog.isShowing());
        idleFor(799);
        assertNull(next());
        idleFor(1);
        assertFalse(home.loadingDialog.isShowing());
        assertOpens(PhotoActivity.class, next());
        assertNull(home.interstitialAd);
    }

    @Test
    public void interstitialLoadsEveryThirdVisitOnlyWhenOnline() {
        EmojiCatalog.homeVisitCount = 0;
        boolean[] loaded = new boolean[4];
        for (int i = 0; i < 4; i++) {
            loaded[i] = home().interstitialAd != null;
        }
        // From a count of 0, four visits load on the first and fourth, i.e. every third visit.
        assertArrayEquals(new boolean[]{true, false, false, true}, loaded);
        EmojiCatalog.homeVisitCount = 0;
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The same visit that loaded an ad above loads none once there is no active network.
        assertNull(home().interstitialAd);
    }

    @Test
    public void enableTileOkResultShowsThePreview() throws Exception {
        HomeActivity home = home();
        View prompt = home.findViewById(R.id.rel_enable_kbd);
        View preview = home.findViewById(R.id.rel_preview);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        home.findViewById(R.id.ll_enable_keyboard).performClick();
        ShadowActivity.IntentForResult req = shadowOf(home).getNextStartedActivityForResult();
        // The enable tile starts the enable screen for a result with request code 2; the test
        // builds that screen from the same intent.
        assertEquals(2, req.requestCode);
        FrtyOneEnableActivity enable = Robolectric.buildActivity(FrtyOneEnableActivity.class, req.intent).setup().get();
        InputMethodInfo ours = ourIme();
        setIme(List.of(ours), ours);
        enable.findViewById(R.id.iv_back).performClick();
        assertTrue(enable.isFinishing());

        shadowOf(home).receiveResult(req.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // A cancelled result leaves the prompt; the enable screen's own result code, set after
        // ours became current and back was pressed, hides it and shows the preview.
        shadowOf(home).receiveResult(req.intent, shadowOf(enable).getResultCode(), null);
        assertEquals(View.GONE, prompt.getVisibility());
        assertEquals(View.VISIBLE, preview.getVisibility());
    }

    @Test
    public void searchButtonOpensEncodedWebSearch() {
        FrtyoneGSearchActivity search = Robolectric.buildActivity(FrtyoneGSearchActivity.class).setup().get();
        assertNull(next());
        ((EditText) search.findViewById(R.id.editTextInput)).setText("cats & dogs");
        search.findViewById(R.id.btn_search).performClick();
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The query is percent-encoded: space becomes %20 (not +) and & becomes %26.
        assertEquals("https://www.google.com/search?q=cats%20%26%20dogs", intent.getDataString());
    }
}
