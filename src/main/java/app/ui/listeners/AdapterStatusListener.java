package app.ui.listeners;

import android.util.Log;

import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

import java.util.Map;

import o3.e_2;
import t3.a_2;
import t3.b_2;
import t3.c_2;

/**
 * Logs each adapter's status once initialization reports back, then loads the banner.
 */
public final class AdapterStatusListener implements c_2 {

    public final PhotoActivity activity;

    public AdapterStatusListener(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(final b_2 initStatus) {
        // check the various adapter statuses
        final Map<String, a_2> d = initStatus.a();
        // An empty map logs nothing. Loading still goes ahead.
        for (String adapterClass : d.keySet()) {
            a_2 status = d.get(adapterClass);
            Log.d("MyApp", String.format("Adapter name: %s, Description: %s, Latency: %d", adapterClass, status.a(),status.b()));
        }
        // Build an ad request and load it into the ad view.
        e_2.a_2 builder = new e_2.a_2();
        // The request is built only after initialization has reported, so the ad load waits for
        // it.
        e_2 adRequest = new e_2(builder);
        this.activity.adView.a(adRequest);
    }
}
