/*
 * Handles the OK choice from PhotoActivity's background color dialog. It stores the picked color
 * as "bg_color", empties "bg_uri" and commits, then reads both back and passes them to
 * applyBackground, which receives an empty URI together with the new color.
 */
package app.ui.listeners;

import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

import com.flask.colorpicker.builder.ColorPickerClickListener;

public final class BgColorPickListener implements ColorPickerClickListener {

    public final PhotoActivity activity;

    public BgColorPickListener(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final int selectedColor) {
        this.activity.prefsEditor.putInt("bg_color", selectedColor);
        this.activity.prefsEditor.putString("bg_uri", "");
        this.activity.prefsEditor.commit();
        final String bgUri = this.activity.prefs.getString("bg_uri", "");
        this.activity.prefs.getInt("theme_bg", 0);
        this.activity.applyBackground(bgUri, this.activity.prefs.getInt("bg_color", 0));
    }
}
