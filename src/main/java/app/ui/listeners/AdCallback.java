/*
 * Reacts to the outcomes of showing the interstitial that HomeAdLoadCallback loaded, and reaches
 * the HomeActivity through that callback's activity field. Once the ad is on screen, it clears the
 * activity's interstitialAd. Dismissal and failure to show both pass the application context and
 * the activity's targetActivity to EmojiCatalog.openActivityNewTask.
 */
package app.ui.listeners;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.emoji.EmojiCatalog;

public final class AdCallback extends FullScreenContentCallback {

    public final HomeAdLoadCallback parent;

    public AdCallback(final HomeAdLoadCallback parent) {
        super();
        this.parent = parent;
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        this.parent.activity.interstitialAd = null;
        Log.d("TAG", "The ad was shown.");

    }
    @Override
    public final void onAdDismissedFullScreenContent() {
        Log.d("TAG", "The ad was dismissed.");
        EmojiCatalog.openActivityNewTask(this.parent.activity.getApplicationContext(), this.parent.activity.targetActivity);
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        Log.d("TAG", "The ad failed to show.");
        // A failed show takes the same path as a dismissal, so both outcomes end in the same call.
        EmojiCatalog.openActivityNewTask(this.parent.activity.getApplicationContext(), this.parent.activity.targetActivity);

    }
}
