/*
 * Flips the "auto_capital" preference on each click of SettingsActivity's switch and shows the
 * matching on or off image in autoCapitalIcon. A missing key reads as false, so the first click
 * turns it on.
 */
package app.ui.listeners;

import android.view.View;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class AutoCapitalToggle implements View.OnClickListener {

    public final SettingsActivity activity;

    public AutoCapitalToggle(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        if (this.activity.prefs.getBoolean("auto_capital", false)) {
            this.activity.prefsEditor.putBoolean("auto_capital", false);
            // commit writes synchronously, so the stored value is already updated when the icon
            // changes.
            this.activity.prefsEditor.commit();
            this.activity.autoCapitalIcon.setImageResource(R.mipmap.iv_t_off);
        } else {
            this.activity.prefsEditor.putBoolean("auto_capital", true);
            this.activity.prefsEditor.commit();
            this.activity.autoCapitalIcon.setImageResource(R.mipmap.iv_t_on);
        }
    }
}
