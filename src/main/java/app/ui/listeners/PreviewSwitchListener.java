/*
 * Flips the "preview" preference on each click of SettingsActivity's switch, committing at once,
 * and updates previewIcon to the on or off image. A missing key reads as true, so the first click
 * stores false.
 */
package app.ui.listeners;

import android.view.View;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class PreviewSwitchListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public PreviewSwitchListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        if (this.activity.prefs.getBoolean("preview", true)) {
            this.activity.prefsEditor.putBoolean("preview", false);
            this.activity.prefsEditor.commit();
            this.activity.previewIcon.setImageResource(R.mipmap.iv_t_off);
        } else {
            this.activity.prefsEditor.putBoolean("preview", true);
            this.activity.prefsEditor.commit();
            this.activity.previewIcon.setImageResource(R.mipmap.iv_t_on);
        }
    }
}
