/*
 * Stores the key size seek bar as "key_size" on every change, committing each step, and hides the
 * keyboard when a drag starts.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class KeySizeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingsActivity activity;

    public KeySizeSeekListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        // Progress is offset by 50, so a bar at 0 stores 50 and a bar at 30 stores 80; code that
        // reads the value must not add the offset again.
        this.activity.prefsEditor.putInt("key_size", progress + 50);
        this.activity.prefsEditor.commit();
    }

    @Override
    public final void onStartTrackingTouch(final SeekBar seekBar) {
        this.activity.hideKeyboard();
    }

    @Override
    public final void onStopTrackingTouch(final SeekBar seekBar) {
        // No-op
    }
}
