// Stand-in for the colour picker library's selection listener: given the picked colour when the dialog's ok is pressed.
package g3;

public interface a_2 {

    void a(int color);
}
