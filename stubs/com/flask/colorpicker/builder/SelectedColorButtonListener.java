// Stand-in for the colour picker library's dialog button listener: hands the picker's colour to a ColorPickerClickListener.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public final class SelectedColorButtonListener implements DialogInterface.OnClickListener {

    private final ColorPickerDialogBuilder builder;
    private final ColorPickerClickListener listener;

    public SelectedColorButtonListener(final ColorPickerDialogBuilder builder, final ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.listener.onClick(this.builder.colorPickerView.getSelectedColor());
    }
}
