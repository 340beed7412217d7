// Stand-in for the ads SDK's load error (LoadAdError): field b is the message.
package o3;

public final class j_2 {

    public final String b;

    public j_2(final String message) {
        this.b = message;
    }
}
