package app.ui.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

import g3.b_2;
import g3.c_2;

/**
 * Opens a color picker dialog for the photo background.
 */
public final class BgColorPickerClick implements View.OnClickListener {

    public final PhotoActivity activity;

    public BgColorPickerClick(final PhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        final c_2 colorPCB = new c_2(this.activity);
        colorPCB.a.setTitle("Choose Background color");
        colorPCB.h[0] = ContextCompat.getColor(this.activity, R.color.white);
        final h3.c_2 renderer = a0.k_2.b(1);
        colorPCB.c.setRenderer(renderer);
        colorPCB.c.setDensity(12);
        colorPCB.c.y.add(new EmptyColorListener());
        // Only the ok button passes the color to BgColorPickListener, which saves it and clears
        // any background image.
        colorPCB.a.setPositiveButton("ok", new b_2(colorPCB, new BgColorPickListener(this.activity)));
        // Cancel leaves the saved background as it was.
        colorPCB.a.setNegativeButton("cancel", new EmptyDialogClickListener());
        colorPCB.a().show();
    }
}
