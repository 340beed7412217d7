/*
 * Saves the position of SettingsActivity's key height seek bar straight to the "key_height"
 * preference on every change, committing each step, and hides the keyboard when a drag starts.
 * Nothing happens when the drag ends, because the value is already stored.
 */
package app.ui.listeners;

import android.widget.SeekBar;

import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class KeyHeightSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final SettingsActivity activity;

    public KeyHeightSeekListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final SeekBar seekBar, int progress, final boolean fromUser) {
        this.activity.prefsEditor.putInt("key_height", progress);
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
