// Stand-in for the ads SDK's initialisation-complete listener.
package t3;

public interface c_2 {

    void a(b_2 status);
}
