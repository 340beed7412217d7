// Stand-in for the ads SDK's entry point (MobileAds): initialising reports an empty adapter map.
package o3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public final class l_2 {

    private l_2() {
    }

    /** Reports back on the main looper, like the SDK: no adapters, so the status map is empty. */
    public static void a(final Context context, final t3.c_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(Collections::emptyMap));
    }
}
