// Stand-in for the colour picker library's dialog builder: an AlertDialog holding a ColorPickerView.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public final class ColorPickerDialogBuilder {

    /** The dialog builder: callers set the title and buttons on it. */
    public final AlertDialog.Builder builder;
    /** The picker view. */
    public final ColorPickerView colorPickerView;
    /** Initial colours: initialColor[0] is the colour selected when the dialog opens. */
    public final int[] initialColor = {Color.WHITE};

    public ColorPickerDialogBuilder(final Context context) {
        this.builder = new AlertDialog.Builder(context);
        this.colorPickerView = new ColorPickerView(context);
    }

    /** Builds the dialog with the picker view, starting at initialColor[0]. */
    public AlertDialog build() {
        this.colorPickerView.setSelectedColor(this.initialColor[0]);
        this.builder.setView(this.colorPickerView);
        return this.builder.create();
    }
}
