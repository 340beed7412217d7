package app.ui.listeners;

import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

import g3.a_2;

/**
 * Saves a picked background color and applies it at once.
 */
public final class BgColorPickListener implements a_2 {

    public final PhotoActivity activity;

    public BgColorPickListener(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void a(final int selectedColor) {
        this.activity.prefsEditor.putInt("bg_color", selectedColor);
        // Clearing the URI means the solid color replaces any earlier background image.
        this.activity.prefsEditor.putString("bg_uri", "");
        this.activity.prefsEditor.commit();
        final String bgUri = this.activity.prefs.getString("bg_uri", "");
        this.activity.prefs.getInt("theme_bg", 0);
        this.activity.applyBackground(bgUri, this.activity.prefs.getInt("bg_color", 0));
    }
}
