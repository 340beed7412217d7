// Stand-in for the ads SDK's ad request, built from its builder; it carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public AdRequest(final Builder builder) {
    }

    /** The request builder. */
    public static final class Builder {
    }
}
