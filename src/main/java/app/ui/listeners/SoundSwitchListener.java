/*
 * Flips the "sound" preference when SettingsActivity's switch is clicked and updates soundIcon to
 * match. Unlike most toggles here, the default is false, so with no stored value the first click
 * turns sound on.
 */
package app.ui.listeners;

import android.view.View;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class SoundSwitchListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SoundSwitchListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        if (this.activity.prefs.getBoolean("sound", false)) {
            this.activity.prefsEditor.putBoolean("sound", false);
            this.activity.prefsEditor.commit();
            this.activity.soundIcon.setImageResource(R.mipmap.iv_t_off);
        } else {
            this.activity.prefsEditor.putBoolean("sound", true);
            this.activity.prefsEditor.commit();
            this.activity.soundIcon.setImageResource(R.mipmap.iv_t_on);
        }
    }
}
