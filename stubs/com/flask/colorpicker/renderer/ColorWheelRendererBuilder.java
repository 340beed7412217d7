// Stand-in for the colour picker library's renderer factory: every wheel type gets the one hue wheel renderer.
package com.flask.colorpicker.renderer;

import com.flask.colorpicker.ColorPickerView;

public final class ColorWheelRendererBuilder {

    private ColorWheelRendererBuilder() {
    }

    /** The renderer for a wheel type: flower and circle both draw the same hue wheel here. */
    public static ColorWheelRenderer getRenderer(final ColorPickerView.WHEEL_TYPE wheelType) {
        return new ColorWheelRenderer();
    }
}
