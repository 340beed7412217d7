/*
 * Passes a click on its view to SettingsActivity's onBackPressed, so the view acts like the system
 * back button.
 */
package app.ui.listeners;

import android.view.View;

import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class BackPressClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public BackPressClickListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.onBackPressed();
    }
}
