// Stand-in for the ads SDK's banner view: an empty frame (no height when wrap_content) that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {

    public AdView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads a banner: the stand-in shows nothing. */
    public void loadAd(final AdRequest request) {
    }
}
