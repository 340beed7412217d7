/*
 * Toggles the "viberation" preference on each click of SettingsActivity's switch and shows the
 * matching image in vibrationIcon. With no stored value the key reads as true, so the first click
 * turns vibration off; commit writes before the icon changes.
 */
package app.ui.listeners;

import android.view.View;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class VibrationToggleListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public VibrationToggleListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        if (this.activity.prefs.getBoolean("viberation", true)) {
            this.activity.prefsEditor.putBoolean("viberation", false);
            this.activity.prefsEditor.commit();
            this.activity.vibrationIcon.setImageResource(R.mipmap.iv_t_off);
        } else {
            this.activity.prefsEditor.putBoolean("viberation", true);
            this.activity.prefsEditor.commit();
            this.activity.vibrationIcon.setImageResource(R.mipmap.iv_t_on);
        }
    }
}
