// Stand-in for the ads SDK's full-screen content callback: c() shown, a() dismissed, b() failed to show.
package o3;

public abstract class i_2 {

    /** The ad was dismissed. */
    public void a() {
    }

    /** The ad failed to show. */
    public void b() {
    }

    /** The ad was shown. */
    public void c() {
    }
}
