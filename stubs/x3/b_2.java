// Stand-in for the ads SDK's interstitial load callback: b(ad) loaded, a(error) failed.
package x3;

import o3.j_2;

public abstract class b_2 {

    /** Loading failed; the message is in error.b. */
    public void a(final j_2 error) {
    }

    /** Loading succeeded; ad is an x3.a_2. */
    public void b(final Object ad) {
    }
}
