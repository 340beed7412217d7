// Stand-in for the ads SDK's interstitial ad: it always loads, and showing it shows nothing and is dismissed at once.
package x3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import o3.e_2;
import o3.i_2;

public final class a_2 {

    private i_2 callback;

    private a_2() {
    }

    /** Loads an interstitial: reports a new ad through callback.b on the main looper. */
    public static void a(final Context context, final String unitId, final e_2 request, final b_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.b(new a_2()));
    }

    /** Sets the full-screen content callback. */
    public void b(final i_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad: reports it shown, then dismissed, at once. */
    public void d(final Activity activity) {
        final i_2 c = this.callback;
        if (c != null) {
            c.c();
            c.a();
        }
    }
}
