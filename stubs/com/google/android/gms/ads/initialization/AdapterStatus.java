// Stand-in for the ads SDK's adapter status.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {

    String getDescription();

    /** Latency in ms. */
    int getLatency();
}
