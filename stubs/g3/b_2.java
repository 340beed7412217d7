// Stand-in for the colour picker library's dialog button listener: hands the picker's colour to a g3.a_2.
package g3;

import android.content.DialogInterface;

public final class b_2 implements DialogInterface.OnClickListener {

    private final c_2 builder;
    private final a_2 listener;

    public b_2(final c_2 builder, final a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.listener.a(this.builder.c.getSelectedColor());
    }
}
