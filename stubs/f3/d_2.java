// Stand-in for the colour picker library's colour-changed listener: told each colour the user picks.
package f3;

public interface d_2 {

    void a(int color);
}
