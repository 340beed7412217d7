// Stand-in for the colour picker library's dialog builder: an AlertDialog holding a ColorPickerView.
package g3;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.app.AlertDialog;

import f3.ColorPickerView;

public final class c_2 {

    /** The dialog builder: callers set the title and buttons on it. */
    public final AlertDialog.Builder a;
    /** The picker view. */
    public final ColorPickerView c;
    /** Initial colours: h[0] is the colour selected when the dialog opens. */
    public final int[] h = {Color.WHITE};

    public c_2(final Context context) {
        this.a = new AlertDialog.Builder(context);
        this.c = new ColorPickerView(context);
    }

    /** Builds the dialog with the picker view, starting at h[0]. */
    public AlertDialog a() {
        this.c.setSelectedColor(this.h[0]);
        this.a.setView(this.c);
        return this.a.create();
    }
}
