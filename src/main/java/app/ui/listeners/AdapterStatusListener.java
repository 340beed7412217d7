/*
 * Runs when the Mobile Ads SDK reports that initialization is done. It logs each mediation
 * adapter's name, description and latency, then builds a default AdRequest and loads it into the
 * PhotoActivity's adView. Because the load happens inside this callback, this request is sent
 * after the SDK is ready.
 */
package app.ui.listeners;

import android.util.Log;

import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

import java.util.Map;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdapterStatusListener implements OnInitializationCompleteListener {

    public final PhotoActivity activity;

    public AdapterStatusListener(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onInitializationComplete(final InitializationStatus initStatus) {
        // check the various adapter statuses
        final Map<String, AdapterStatus> d = initStatus.getAdapterStatusMap();
        for (String adapterClass : d.keySet()) {
            AdapterStatus status = d.get(adapterClass);
            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.getDescription(),status.getLatency()));
        }
        // Build an ad request and load it into the ad view.
        AdRequest.Builder builder = new AdRequest.Builder();
        // The builder is passed on unchanged, so the request carries no extras or targeting.
        AdRequest adRequest = new AdRequest(builder);
        this.activity.adView.loadAd(adRequest);
    }
}
