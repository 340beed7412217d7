package app.ui.listeners;

import f3.d_2;

/**
 * Color callback that discards the selected color. Nothing is stored.
 */
public final class EmptyColorListener implements d_2 {

    @Override
    public final void a(final int selectedColor) {
        // No-op
    }
}
