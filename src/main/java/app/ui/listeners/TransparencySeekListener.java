/*
 * Saves PhotoActivity's dark overlay seek bar as "dark_bg_transparancy" on every change. When the
 * drag ends, it makes darkImage visible with that value as its alpha.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

public final class TransparencySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final PhotoActivity activity;

    public TransparencySeekListener(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        this.activity.prefsEditor.putInt("dark_bg_transparancy", progress);
        this.activity.prefsEditor.commit();
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        this.activity.hideKeyboard();
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // The default of 50 applies only if no value was saved. The value is read as a percentage,
        // so 70 gives alpha 0.7, and any exception is swallowed.
        int trans = this.activity.prefs.getInt("dark_bg_transparancy", 50);
        try {
            this.activity.darkImage.setVisibility(View.VISIBLE);
            this.activity.darkImage.setAlpha(trans / 100.0f);
        } catch (Exception e) {}
    }
}
