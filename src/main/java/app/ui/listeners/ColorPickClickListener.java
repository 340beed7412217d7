package app.ui.listeners;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

import g3.b_2;
import g3.c_2;

/**
 * Opens a color picker for "text_color".
 */
public final class ColorPickClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public ColorPickClickListener(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        c_2 colorPCB = new c_2(this.activity);
        colorPCB.a.setTitle("Choose color");
        colorPCB.h[0] = ContextCompat.getColor(this.activity.getApplicationContext(), R.color.white);
        colorPCB.c.setRenderer(a0.k_2.b(1));
        colorPCB.c.setDensity(12);
        // Only TextColorListener saves the color here. The ok handler below gets no preference
        // writer, unlike the background picker.
        colorPCB.c.y.add(new TextColorListener(this.activity));
        colorPCB.a.setPositiveButton("ok", new b_2(colorPCB, new e.c_2()));
        colorPCB.a.setNegativeButton("cancel", new CancelDialogListener());
        colorPCB.a().show();
    }
}
