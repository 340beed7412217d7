// Stand-in for the ads SDK's ad request (AdRequest), built from its builder; it carries nothing.
package o3;

public final class e_2 {

    public e_2(final a_2 builder) {
    }

    /** The request builder (AdRequest.Builder). */
    public static final class a_2 {
    }
}
