/*
 * Receives the result of loading an interstitial for HomeActivity. On success it stores the ad in
 * the activity's interstitialAd and attaches an AdCallback built from this object, which is how
 * AdCallback later reaches the activity. On failure it logs the SDK message under the activity's
 * tag and clears interstitialAd.
 */
package app.ui.listeners;

import android.util.Log;

import com.quavetia.frtyone.frtyone_actvities.HomeActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class HomeAdLoadCallback extends InterstitialAdLoadCallback {

    public final HomeActivity activity;

    public HomeAdLoadCallback(final HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(final LoadAdError loadAdError) {
        // Handle the error.
        Log.i(this.activity.tag, loadAdError.getMessage());
        this.activity.interstitialAd = null;
    }

    @Override
    public final void onAdLoaded(final InterstitialAd interstitialAd) {
        this.activity.interstitialAd = interstitialAd;
        Log.i(this.activity.tag, "onAdLoaded");
        this.activity.interstitialAd.setFullScreenContentCallback(new AdCallback(this));
    }
}
