// Stand-in for the colour picker library's colour-selected listener: told each colour the user picks.
package com.flask.colorpicker;

public interface OnColorSelectedListener {

    void onColorSelected(int color);
}
