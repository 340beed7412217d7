/*
 * Runs the main menu screen: it binds a set of tiles, checks whether an input method from this
 * package is enabled and default, and may load an interstitial ad. The theme, photo, language,
 * status and settings tiles each store a target class in targetActivity and then call
 * showAdThenOpenTarget. That method either shows the loaded interstitial after a short progress
 * dialog or opens the target at once. The store, share and rate tiles fire ACTION_VIEW or
 * ACTION_SEND intents directly. The enable-keyboard tile starts a setup screen for result 2, and
 * onActivityResult re-runs refreshKeyboardState when that screen returns OK.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quavetia.frtyone.R;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Iterator;
import java.util.Map;

import app.emoji.EmojiCatalog;
import app.ui.listeners.HomeAdLoadCallback;

public class HomeActivity extends AppCompatActivity {
    /**
     * Set by each navigation tile just before showAdThenOpenTarget; the no-ad branch opens
     * whichever class was stored last, so a listener must assign it before that call.
     */
    public Class targetActivity = null;
    
    public final String tag = "HomeActivity";
    /**
     * Only read in this class; while it is null, every navigation tile skips the ad and opens its
     * target straight away.
     */
    public InterstitialAd interstitialAd;
    /**
     * Shown during the 800 ms delay before an interstitial; setCanceledOnTouchOutside(false) keeps
     * a stray tap from dismissing it early.
     */
    public ProgressDialog loadingDialog;
    public LinearLayout themeLayout;
    public LinearLayout photoLayout;
    public LinearLayout languageLayout;
    public LinearLayout statusLayout;
    public LinearLayout settingsLayout;
    public LinearLayout moreAppsLayout;
    public LinearLayout shareAppLayout;
    public LinearLayout rateUsLayout;
    public LinearLayout enableKeyboardLayout;
    public RelativeLayout previewPrompt;
    public RelativeLayout enableKeyboardPrompt;
    public boolean keyboardEnabled;

    public HomeActivity() {
        this.keyboardEnabled = false;
    }

    /**
     * keyboardEnabled is recomputed from scratch and becomes true when any enabled input method
     * belongs to this package. The preview replaces the enable prompt only when the keyboard is
     * both enabled and the default.
     */
    public final void refreshKeyboardState() {
        // Cleared first so that an input method disabled since the last scan turns the flag back
        // off.
        this.keyboardEnabled = false;
        final String packageName = this.getPackageName();
        // The loop has no break, so it checks every enabled input method; one match from this
        // package is enough.
        final Iterator<InputMethodInfo> iterator = ((InputMethodManager)this.getSystemService("input_method")).getEnabledInputMethodList().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getPackageName().equals(packageName)) {
                this.keyboardEnabled = true;
            }
        }
        if (this.keyboardEnabled && EmojiCatalog.isDefaultKeyboard(this)) {
            this.enableKeyboardPrompt.setVisibility(View.GONE);
            this.previewPrompt.setVisibility(View.VISIBLE);
        }
        else {
            this.enableKeyboardPrompt.setVisibility(View.VISIBLE);
            this.previewPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request 2 is the one the enable-keyboard tile starts. A cancelled
        // setup leaves the prompts as they were.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            try {
                // A NullPointerException from the refresh, such as one from unbound prompt views,
                // is swallowed and leaves the prompts unchanged.
                this.keyboardEnabled = false;
                this.refreshKeyboardState();
            }
            catch (NullPointerException ex) {}
        }
    }

    @Override
    public final void onBackPressed() {
        try {
            // moveTaskToBack(true) sends the whole task to the background instead of destroying
            // this screen, so it reappears as it was. Only if that throws does the default back
            // handling run and finish the activity.
            this.moveTaskToBack(true);
        }
        catch (Exception ex) {
            super.onBackPressed();
            this.finish();
        }
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.frtyone_home);
        this.themeLayout = findViewById(R.id.ll_theme);
        this.photoLayout = findViewById(R.id.ll_photo);
        this.languageLayout = findViewById(R.id.ll_language);
        this.statusLayout = findViewById(R.id.ll_status);
        this.settingsLayout = findViewById(R.id.ll_settings);
        this.moreAppsLayout = findViewById(R.id.ll_more_apps);
        this.shareAppLayout = findViewById(R.id.ll_share_app);
        this.rateUsLayout = findViewById(R.id.ll_rate_us);
        this.enableKeyboardLayout = findViewById(R.id.ll_enable_keyboard);
        this.previewPrompt = findViewById(R.id.rel_preview);
        this.enableKeyboardPrompt = findViewById(R.id.rel_enable_kbd);
        (this.loadingDialog = new ProgressDialog(this)).setTitle("Loading Ads");
        this.loadingDialog.setProgress(1);
        this.loadingDialog.setMax(100);
        this.loadingDialog.setMessage("Please Wait...");
        this.loadingDialog.setCanceledOnTouchOutside(false);

        // Each navigation tile stores its target class first because showAdThenOpenTarget reads
        // targetActivity rather than taking a parameter.
        themeLayout.setOnClickListener(it -> {
            targetActivity = MainActivity.class;
            showAdThenOpenTarget();
        });
        photoLayout.setOnClickListener(it -> {
            targetActivity = PhotoActivity.class;
            showAdThenOpenTarget();
        });
        languageLayout.setOnClickListener(it -> {
            targetActivity = LanguageActivity.class;
            showAdThenOpenTarget();
        });
        statusLayout.setOnClickListener(it -> {
            targetActivity = StatusActivity.class;
            showAdThenOpenTarget();
        });
        settingsLayout.setOnClickListener(it -> {
            targetActivity = SettingsActivity.class;
            showAdThenOpenTarget();
        });
        moreAppsLayout.setOnClickListener(it -> {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("https://play.google.com/store/search?q=pub%3ASample%20Labs&c=apps&hl=en"));
            startActivity(intent);
        });
        shareAppLayout.setOnClickListener(it -> {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // The shared text ends with a store details link built from getPackageName(), so it
            // always names the installed package.
            intent.putExtra("android.intent.extra.TEXT", "Try this awesome application for " + getResources().getString(R.string.app_name) + " . click the link to download now" + " http://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(intent, "Share using"));
        });
        rateUsLayout.setOnClickListener(it -> {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
            startActivity(intent);
        });
        enableKeyboardLayout.setOnClickListener(it -> {
            Intent intent = new Intent(HomeActivity.this.getApplicationContext(), FrtyOneEnableActivity.class);
            // Request code 2 pairs with the check in onActivityResult, which refreshes the prompts
            // when the setup screen returns RESULT_OK.
            HomeActivity.this.startActivityForResult(intent, 2);
        });

        // An interstitial ad is loaded on every third visit
        if (EmojiCatalog.isNetworkConnected(getApplicationContext()) && EmojiCatalog.homeVisitCount == 0) {
            // The ad request is built and issued only inside the callback passed to
            // MobileAds.initialize, after each adapter's status is logged.
            MobileAds.initialize(this, initializationStatus -> {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d("MyApp", String.format(
                        "Adapter name: %s, Description: %s, Latency: %d",
                        adapterClass, status.getDescription(),
                        status.getLatency()));
                }
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest adRequest = new AdRequest(requestBuilder);
                // The ad unit id comes from the interestial_ad1 string resource, and the load
                // result goes to HomeAdLoadCallback, which receives this activity.
                InterstitialAd.load(HomeActivity.this, getResources().getString(R.string.interestial_ad1), adRequest,
                        new HomeAdLoadCallback(HomeActivity.this));
            });
        }

        // The counter is static in EmojiCatalog, so it survives this activity being recreated.
        // Trace: 0 loads an ad and becomes 1, then 2, then 3, which wraps to 0, so visits 1, 4, 7
        // and so on load an ad.
        EmojiCatalog.homeVisitCount++;
        if (EmojiCatalog.homeVisitCount == 3) {
            EmojiCatalog.homeVisitCount = 0;
        }
        // Runs last because it needs previewPrompt and enableKeyboardPrompt bound above; called
        // earlier, it would throw on the null views.
        this.refreshKeyboardState();
    }

    public final void showAdThenOpenTarget() {
        if (this.interstitialAd != null) {
            // The dialog covers the 800 ms before the ad appears; dismiss and show then run on the
            // main thread through the Handler created here.
            this.loadingDialog.show();
            try {
                // The try covers only the posting of the Runnable; an exception thrown inside
                // run() is not caught here.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        HomeActivity.this.loadingDialog.dismiss();
                        HomeActivity.this.interstitialAd.show(HomeActivity.this);
                    }
                }, 800L);
            }
            catch (Exception ex) {}
        }
        else {
            // With no ad loaded, the target opens immediately through
            // EmojiCatalog.openActivityNewTask using the application context.
            EmojiCatalog.openActivityNewTask(this.getApplicationContext(), this.targetActivity);
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
        }
    }
}
