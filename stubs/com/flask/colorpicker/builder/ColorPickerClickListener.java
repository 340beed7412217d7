// Stand-in for the colour picker library's selection listener: given the picked colour when the dialog's ok is pressed.
package com.flask.colorpicker.builder;

public interface ColorPickerClickListener {

    void onClick(int selectedColor);
}
