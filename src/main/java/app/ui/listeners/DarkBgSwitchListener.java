/*
 * Toggles the "dark_bg" preference when SettingsActivity's switch is clicked and shows the
 * matching on or off image in darkBgIcon. A missing key counts as true, so if the key was never
 * stored, the first click stores false.
 */
package app.ui.listeners;

import android.view.View;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class DarkBgSwitchListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public DarkBgSwitchListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        if (this.activity.prefs.getBoolean("dark_bg", true)) {
            this.activity.prefsEditor.putBoolean("dark_bg", false);
            this.activity.prefsEditor.commit();
            this.activity.darkBgIcon.setImageResource(R.mipmap.iv_t_off);
        } else {
            this.activity.prefsEditor.putBoolean("dark_bg", true);
            this.activity.prefsEditor.commit();
            this.activity.darkBgIcon.setImageResource(R.mipmap.iv_t_on);
        }
    }
}
