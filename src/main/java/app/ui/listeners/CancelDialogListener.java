package app.ui.listeners;

import android.content.DialogInterface;

/**
 * Cancel button handler that makes no preference change.
 */
public final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // No-op
    }
}
