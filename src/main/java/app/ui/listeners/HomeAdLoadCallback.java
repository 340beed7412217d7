package app.ui.listeners;

import android.util.Log;

import com.quavetia.frtyone.frtyone_actvities.HomeActivity;

import o3.j_2;
import x3.a_2;
import x3.b_2;

public final class HomeAdLoadCallback extends b_2 {

    public final HomeActivity activity;

    public HomeAdLoadCallback(final HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(final j_2 loadAdError) {
        // Handle the error.
        Log.i(this.activity.tag, loadAdError.b);
        // After a failed load the field is null, so no earlier ad stays in place.
        this.activity.interstitialAd = null;
    }

    @Override
    public final void b(final Object o) {
        // The loaded object must be an a_2. Anything else throws ClassCastException here.
        final a_2 i = (a_2) o;
        this.activity.interstitialAd = i;
        Log.i(this.activity.tag, "onAdLoaded");
        // Attached right after storing, so AdCallback receives this ad's events.
        this.activity.interstitialAd.b(new AdCallback(this));
    }
}
