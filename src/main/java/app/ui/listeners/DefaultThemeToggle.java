/*
 * Toggles the "defalt_theme" preference from PhotoActivity and keeps two views in step.
 * defaultThemeImage shows the on or off image, and disablePhotoImage is visible only while the
 * default theme is on. A missing key counts as on, so the first click turns it off and hides
 * disablePhotoImage.
 */
package app.ui.listeners;

import android.view.View;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

public final class DefaultThemeToggle implements View.OnClickListener {

    public final PhotoActivity activity;

    public DefaultThemeToggle(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        if (this.activity.prefs.getBoolean("defalt_theme", true)) {
            this.activity.prefsEditor.putBoolean("defalt_theme", false);
            this.activity.prefsEditor.commit();
            this.activity.defaultThemeImage.setImageResource(R.mipmap.iv_t_off);
            this.activity.disablePhotoImage.setVisibility(View.GONE);
        } else {
            this.activity.disablePhotoImage.setVisibility(View.VISIBLE);
            this.activity.prefsEditor.putBoolean("defalt_theme", true);
            this.activity.prefsEditor.commit();
            this.activity.defaultThemeImage.setImageResource(R.mipmap.iv_t_on);
        }
    }
}
