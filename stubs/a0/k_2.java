// Stand-in for the colour picker library's renderer factory: every wheel type gets the one hue wheel renderer.
package a0;

import h3.c_2;

public final class k_2 {

    private k_2() {
    }

    /** The renderer for a wheel type (0 flower, 1 circle): both draw the same hue wheel here. */
    public static c_2 b(final int wheelType) {
        return new c_2();
    }
}
