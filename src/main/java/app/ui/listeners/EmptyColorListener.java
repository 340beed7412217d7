/*
 * Ignores live wheel selections, for pickers that act only when OK is pressed.
 */
package app.ui.listeners;

import com.flask.colorpicker.OnColorSelectedListener;

public final class EmptyColorListener implements OnColorSelectedListener {

    @Override
    public final void onColorSelected(final int selectedColor) {
        // No-op
    }
}
