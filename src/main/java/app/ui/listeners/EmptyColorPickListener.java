package app.ui.listeners;

import com.flask.colorpicker.builder.ColorPickerClickListener;

/**
 * The text colour picker's ok handler: does nothing, as TextColorListener already saved each picked colour.
 */
public final class EmptyColorPickListener implements ColorPickerClickListener {

    @Override
    public final void onClick(final int selectedColor) {
        // No-op
    }
}
