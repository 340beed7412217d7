package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

/**
 * Accepts page change events and ignores all three callbacks.
 */
public final class PagerChangeStub implements ViewPager.h_2 {

    @Override
    public final void c(final int arg0) {
        // No-op.
    }

    @Override
    public final void b() {
        // No-op.
    }

    @Override
    public final void a() {
        // No-op.
    }
}
