/*
 * Tracks PhotoActivity's blur seek bar. Every progress change is saved as "blur_bg", and when the
 * drag ends the saved value is applied as the alpha of blurImage.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

public final class BlurSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoActivity activity;

    public BlurSeekListener(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        this.activity.prefsEditor.putInt("blur_bg", progress);
        this.activity.prefsEditor.commit();
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        this.activity.hideKeyboard();
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        int blurs = this.activity.prefs.getInt("blur_bg", 0);
        try {
            this.activity.blurImage.setVisibility(View.VISIBLE);
            // Progress is treated as a percentage, so 40 gives alpha 0.4 on a bar whose maximum is
            // 100. Any exception is swallowed.
            this.activity.blurImage.setAlpha(blurs / 100.0f);
        } catch (Exception e) {}
    }
}
