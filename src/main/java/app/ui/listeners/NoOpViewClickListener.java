package app.ui.listeners;

import android.view.View;

/**
 * Click handler with no effect. It changes no state.
 */
public final class NoOpViewClickListener implements View.OnClickListener {

    @Override
    public final void onClick(final View v) {
        // No-op
    }
}
