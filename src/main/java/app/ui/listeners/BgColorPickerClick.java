/*
 * Opens a circular color wheel dialog for choosing PhotoActivity's background color, starting from
 * the white color resource. Only the OK button acts: it goes through SelectedColorButtonListener
 * to BgColorPickListener, which saves and applies the color. Live wheel selections go to
 * EmptyColorListener and Cancel goes to EmptyDialogClickListener, so neither changes anything.
 */
package app.ui.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.SelectedColorButtonListener;
import com.flask.colorpicker.renderer.ColorWheelRendererBuilder;

public final class BgColorPickerClick implements View.OnClickListener {

    public final PhotoActivity activity;

    public BgColorPickerClick(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        final ColorPickerDialogBuilder colorPickerBuilder = new ColorPickerDialogBuilder(this.activity);
        colorPickerBuilder.builder.setTitle("Choose Background color");
        colorPickerBuilder.initialColor[0] = ContextCompat.getColor(this.activity, R.color.white);
        colorPickerBuilder.colorPickerView.setRenderer(ColorWheelRendererBuilder.getRenderer(ColorPickerView.WHEEL_TYPE.CIRCLE));
        // Density 12 sets how many color samples the wheel draws; larger values give finer steps.
        colorPickerBuilder.colorPickerView.setDensity(12);
        colorPickerBuilder.colorPickerView.listeners.add(new EmptyColorListener());
        colorPickerBuilder.builder.setPositiveButton("ok", new SelectedColorButtonListener(colorPickerBuilder, new BgColorPickListener(this.activity)));
        colorPickerBuilder.builder.setNegativeButton("cancel", new EmptyDialogClickListener());
        colorPickerBuilder.build().show();
    }
}
