// The text colour picker's ok handler: does nothing, as TextColorListener already saved each picked colour.
package e;

import g3.a_2;

public final class c_2 implements a_2 {

    @Override
    public final void a(final int selectedColor) {
        // No-op
    }
}
