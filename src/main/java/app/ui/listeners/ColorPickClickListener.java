/*
 * Opens a circular color wheel on SettingsActivity for choosing the key text color, starting from
 * the white color resource. Unlike the background picker, saving happens live: TextColorListener
 * stores each color the wheel selects and tints keyColorIcon, while OK goes to
 * EmptyColorPickListener. Cancel does nothing, so a color picked on the wheel stays saved even
 * when the dialog is cancelled.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.SelectedColorButtonListener;
import com.flask.colorpicker.renderer.ColorWheelRendererBuilder;

public final class ColorPickClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public ColorPickClickListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        ColorPickerDialogBuilder colorPickerBuilder = new ColorPickerDialogBuilder(this.activity);
        colorPickerBuilder.builder.setTitle("Choose color");
        colorPickerBuilder.initialColor[0] = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.white);
        colorPickerBuilder.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.CIRCLE));
        // Uses the same density of 12 as the background picker.
        colorPickerBuilder.colorPickerView.setDensity(12);
        colorPickerBuilder.colorPickerView.listeners.add(new TextColorListener(this.activity));
        colorPickerBuilder.builder.setPositiveButton("ok", new SelectedColorButtonListener(colorPickerBuilder, new EmptyColorPickListener()));
        colorPickerBuilder.builder.setNegativeButton("cancel", new EmptyDialogClickListener());
        colorPickerBuilder.build().show();
    }
}
