/*
 * Page change listener whose three callbacks are all empty, so selecting, scrolling or settling a
 * ViewPager page triggers nothing.
 */
package app.ui.listeners;

import androidx.viewpager.widget.ViewPager;

public final class PagerChangeStub implements ViewPager.OnPageChangeListener {

    @Override
    public final void onPageSelected(final int arg0) {
        // No-op.
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
        // No-op.
    }

    @Override
    public final void onPageScrolled(final int position, final float offset, final int offsetPixels) {
        // No-op.
    }
}
