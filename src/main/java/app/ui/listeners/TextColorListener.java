/*
 * Applies each color the wheel selects right away: it stores the color as "text_color", commits
 * it, and paints keyColorIcon's background so the swatch shows the current choice.
 */
package app.ui.listeners;

import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

import com.flask.colorpicker.OnColorSelectedListener;

public final class TextColorListener implements OnColorSelectedListener {

    public final SettingsActivity activity;

    public TextColorListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(final int selectedColor) {
        this.activity.prefsEditor.putInt("text_color", selectedColor);
        this.activity.prefsEditor.commit();
        this.activity.keyColorIcon.setBackgroundColor(selectedColor);
    }
}
