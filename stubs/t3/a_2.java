// Stand-in for the ads SDK's adapter status: a() description, b() latency in ms.
package t3;

public interface a_2 {

    String a();

    int b();
}
