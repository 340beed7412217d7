// Stand-in for the ads SDK's interstitial load callback.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {

    public void onAdFailedToLoad(final LoadAdError error) {
    }

    public void onAdLoaded(final InterstitialAd ad) {
    }
}
