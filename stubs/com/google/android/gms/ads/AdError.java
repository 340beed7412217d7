// Stand-in for the ads SDK's error: it carries a message.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    public AdError(final String message) {
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }
}
